public final class HitArea 
{
    private Rect bounds;

    /**
     * Inclusive on all four edges: x from bounds.left through bounds.left+width counts as a hit.
     */
    public final boolean contains(int x, int y)
    {
        if (x >= bounds.left && y >= bounds.top && x <= bounds.right + bounds.left && y <= bounds.bottom + bounds.top)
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
