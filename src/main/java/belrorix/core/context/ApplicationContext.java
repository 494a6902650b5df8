/*
 * Declares an empty interface type with no methods to implement.
 */
package belrorix.core.context;

public interface ApplicationContext {

}
