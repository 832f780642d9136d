/*
 * Marker class with no fields, so an instance carries only its type.
 */
package event;

public class BindAccountEvent {
}
