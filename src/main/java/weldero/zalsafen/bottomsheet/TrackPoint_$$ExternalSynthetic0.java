/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package weldero.zalsafen.bottomsheet;

public class TrackPoint_$$ExternalSynthetic0 {
}
