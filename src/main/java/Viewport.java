/**
 * Declares no fields or methods; HitArea.create takes one and its callers pass null.
 */
public final class Viewport {
}
