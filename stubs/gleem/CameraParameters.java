// Stand-in for gleem's CameraParameters (from the JOGL demos): position, forward and up
// directions, half the vertical field of view (radians), image-plane aspect ratio and image size.
// Vectors are copied in and out, so callers (and the Vec3f constants) never share them.
package gleem;

import gleem.linalg.Vec3f;

public class CameraParameters {

    private Vec3f position = new Vec3f(0, 0, 0);
    private Vec3f forwardDirection = new Vec3f(0, 0, -1);
    private Vec3f upDirection = new Vec3f(0, 1, 0);
    private float vertFOV = (float) (Math.PI / 8);
    private float imagePlaneAspectRatio = 1;
    private int xSize;
    private int ySize;

    public void set(CameraParameters other) {
        position = new Vec3f(other.position);
        forwardDirection = new Vec3f(other.forwardDirection);
        upDirection = new Vec3f(other.upDirection);
        vertFOV = other.vertFOV;
        imagePlaneAspectRatio = other.imagePlaneAspectRatio;
        xSize = other.xSize;
        ySize = other.ySize;
    }

    public void setPosition(Vec3f position) {
        this.position = new Vec3f(position);
    }

    public Vec3f getPosition() {
        return new Vec3f(position);
    }

    public void setForwardDirection(Vec3f forwardDirection) {
        this.forwardDirection = new Vec3f(forwardDirection);
    }

    public Vec3f getForwardDirection() {
        return new Vec3f(forwardDirection);
    }

    public void setUpDirection(Vec3f upDirection) {
        this.upDirection = new Vec3f(upDirection);
    }

    public Vec3f getUpDirection() {
        return new Vec3f(upDirection);
    }

    /** Half of the vertical field of view, in radians. */
    public void setVertFOV(float vertFOV) {
        this.vertFOV = vertFOV;
    }

    public float getVertFOV() {
        return vertFOV;
    }

    public void setImagePlaneAspectRatio(float ratio) {
        imagePlaneAspectRatio = ratio;
    }

    public float getImagePlaneAspectRatio() {
        return imagePlaneAspectRatio;
    }

    public void setXSize(int xSize) {
        this.xSize = xSize;
    }

    public void setYSize(int ySize) {
        this.ySize = ySize;
    }
}
