// Stand-in for gleem's Vec3f (gleem.linalg, from the JOGL demos): a 3-component float vector.
// minus, plus, times and cross return new vectors and leave this one as it was; normalize works
// in place and leaves a zero-length vector as it is.
package gleem.linalg;

public class Vec3f {

    public static final Vec3f Y_AXIS = new Vec3f(0, 1, 0);
    public static final Vec3f NEG_Z_AXIS = new Vec3f(0, 0, -1);

    private float x, y, z;

    public Vec3f() {
    }

    public Vec3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3f(Vec3f other) {
        this(other.x, other.y, other.z);
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public float dot(Vec3f b) {
        return x * b.x + y * b.y + z * b.z;
    }

    public Vec3f cross(Vec3f b) {
        return new Vec3f(y * b.z - z * b.y, z * b.x - x * b.z, x * b.y - y * b.x);
    }

    public Vec3f plus(Vec3f b) {
        return new Vec3f(x + b.x, y + b.y, z + b.z);
    }

    public Vec3f minus(Vec3f b) {
        return new Vec3f(x - b.x, y - b.y, z - b.z);
    }

    public Vec3f times(float s) {
        return new Vec3f(x * s, y * s, z * s);
    }

    public float lengthSquared() {
        return dot(this);
    }

    public float length() {
        return (float) Math.sqrt(lengthSquared());
    }

    public void normalize() {
        float len = length();
        if (len == 0)
            return;
        x /= len;
        y /= len;
        z /= len;
    }
}
