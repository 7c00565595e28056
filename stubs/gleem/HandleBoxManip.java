// Stand-in for gleem's HandleBoxManip (from the JOGL demos): only the box's translation and its
// scales, which the viewers read to size their bounding spheres. Both scales stay 1: dragging the
// box's handles (the only thing that would change them) is not part of this stand-in.
package gleem;

import gleem.linalg.Vec3f;

public class HandleBoxManip {

    private Vec3f translation = new Vec3f(0, 0, 0);
    private final Vec3f scale = new Vec3f(1, 1, 1);
    private final Vec3f geometryScale = new Vec3f(1, 1, 1);

    public void setTranslation(Vec3f translation) {
        this.translation = new Vec3f(translation);
    }

    public Vec3f getTranslation() {
        return new Vec3f(translation);
    }

    public Vec3f getScale() {
        return new Vec3f(scale);
    }

    public Vec3f getGeometryScale() {
        return new Vec3f(geometryScale);
    }
}
