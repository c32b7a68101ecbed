/*
 * Empty marker type; CymeLiaImpl implements it and CymeLia.bind tests for it.
 */
package cymelia;

public interface CymeLiaMarker {
}
