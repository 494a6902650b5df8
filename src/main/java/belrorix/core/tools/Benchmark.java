package belrorix.core.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs memory and elapsed time between consecutive calls.
 */
public class Benchmark {
    private static final Logger log = LoggerFactory.getLogger(Benchmark.class);
    private static StepData previous;

    public static void start() {
        previous = new StepData();
    }

    /**
     * start must run first; otherwise previous is null when getLog reads it.
     */
    public static void step() {
        final StepData current = new StepData();
        log.trace(current.getLog(previous).toString());
        previous = current;
    }
}
