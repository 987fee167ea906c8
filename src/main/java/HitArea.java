/**
 * Holds a Rect and tests whether a point lies inside it with both edges included: x 5 with width
 * 10 accepts x 5 through 15.
 */
public final class HitArea 
{
    private Rect bounds;

    public final boolean contains(int x, int y)
    {
        if (x >= bounds.x && y >= bounds.y && x <= bounds.width + bounds.x && y <= bounds.height + bounds.y)
            return true;
        else
            return false;
    }

    public static HitArea create(Rect ra, Viewport vp)
    {
        HitArea area = new HitArea();
        area.bounds = ra;
        return area;
    }
    
}
