/*
 * Empty marker interface that declares no members.
 */
package cymelia.callback;

public interface BridgeMarker {

}
