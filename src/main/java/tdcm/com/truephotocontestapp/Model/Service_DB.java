/*
 * An empty class with no fields, methods or behavior of its own.
 */
package tdcm.com.truephotocontestapp.Model;

public class Service_DB {

}
