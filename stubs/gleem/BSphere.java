// Stand-in for gleem's BSphere (from the JOGL demos): a bounding sphere, centre and radius.
package gleem;

import gleem.linalg.Vec3f;

public class BSphere {

    private Vec3f center = new Vec3f();
    private float radius;

    public void setCenter(Vec3f center) {
        this.center = new Vec3f(center);
    }

    public Vec3f getCenter() {
        return new Vec3f(center);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }
}
