package app.mapselect;

/**
 * One entry of the map type dialog: a choice (RegionResult), a link (RegionRequest), a text
 * (DoneState) or a separator (IdleState).
 */
public interface Marker2 {
}
