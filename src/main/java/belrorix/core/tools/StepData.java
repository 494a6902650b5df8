/*
 * Captures the JVM's maximum, allocated and free heap plus a nanosecond timestamp at construction,
 * and formats them as text. getLog with no argument prints one snapshot; getLog with an earlier
 * snapshot prints each figure as "before => after" plus the elapsed milliseconds, which is how
 * Benchmark.step reports. Memory figures are shown in whole KiB.
 */
package belrorix.core.tools;

import java.text.NumberFormat;

public class StepData {
    private final long maxMemory;
    private final long allocatedMemory;
    private final long freeMemory;
    /**
     * System.nanoTime has an arbitrary origin, so only differences between snapshots carry
     * meaning.
     */
    private final long time;

    public StepData() {
        final Runtime runtime = Runtime.getRuntime();

        maxMemory = runtime.maxMemory();
        allocatedMemory = runtime.totalMemory();
        freeMemory = runtime.freeMemory();
        time = System.nanoTime();
    }

    public StringBuilder getLog() {
        final StringBuilder sb = new StringBuilder();
        // The default-locale NumberFormat adds grouping separators, so 2048 KiB prints with the
        // locale's separator, such as "2,048".
        final NumberFormat format = NumberFormat.getInstance();

        sb.append("free memory: ").append(countFreeMemory(this, format)).append('\n');
        sb.append("allocated memory: ").append(countAllocatedMemory(this, format)).append('\n');
        sb.append("max memory: ").append(countMaxMemory(this, format)).append('\n');
        sb.append("total free memory: ").append(countTotalFreeMemory(this, format)).append('\n');
        sb.append("time: ").append(time).append('\n');

        return sb;
    }

    /**
     * The argument must be non-null, since every line reads its fields.
     */
    public StringBuilder getLog(StepData previous) {
        final StringBuilder sb = new StringBuilder();
        final NumberFormat format = NumberFormat.getInstance();

        sb.append("free memory: ").append(countFreeMemory(previous, format)).append(" => ").append(countFreeMemory(this, format)).append('\n');
        sb.append("allocated memory: ").append(countAllocatedMemory(previous, format)).append(" => ").append(countAllocatedMemory(this, format)).append('\n');
        sb.append("max memory: ").append(countMaxMemory(previous, format)).append(" => ").append(countMaxMemory(this, format)).append('\n');
        sb.append("total free memory: ").append(countTotalFreeMemory(previous, format)).append(" => ").append(countTotalFreeMemory(this, format)).append('\n');
        // Nanoseconds become whole milliseconds by truncating division: 2,500,000 ns gives [2].
        sb.append("time: ").append(previous.time).append(" => ").append(time).append(" = [").append((time - previous.time) / 1000000).append("]\n");

        return sb;
    }

    /**
     * Adds free heap to the headroom not yet allocated. Free 1024, max 8192 and allocated 4096
     * bytes give (1024 + 4096) / 1024 = 5 KiB. The snapshot parameter holds whichever snapshot is
     * being formatted.
     */
    private String countTotalFreeMemory(StepData snapshot, NumberFormat format) {
        return format.format((snapshot.freeMemory + (snapshot.maxMemory - snapshot.allocatedMemory)) / 1024);
    }

    private String countMaxMemory(StepData snapshot, NumberFormat format) {
        // Long division by 1024 drops the remainder: 1536 bytes gives 1 KiB.
        return format.format(snapshot.maxMemory / 1024);
    }

    private String countAllocatedMemory(StepData snapshot, NumberFormat format) {
        return format.format(snapshot.allocatedMemory / 1024);
    }

    private String countFreeMemory(StepData snapshot, NumberFormat format) {
        return format.format(snapshot.freeMemory / 1024);
    }
}
