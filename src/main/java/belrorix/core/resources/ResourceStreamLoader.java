/*
 * Raw stream source, plus a name that StreamUtil uses in its image cache keys.
 */
package belrorix.core.resources;

import java.io.IOException;
import java.io.InputStream;

public interface ResourceStreamLoader {

    InputStream getEntryInputStream(String entryPath) throws IOException;

    String getRepositoryName();

}
