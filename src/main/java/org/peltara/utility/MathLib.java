/*
 * Computes cube roots: a magnitude lookup gives a starting guess, then Halley iterations refine
 * it. The two-argument cubeRootApprox works on |x|, starts from the one-argument table and stops
 * when an update changes the estimate by less than FCR_EPS relatively or FCR_TINY absolutely, or
 * after niter updates.
 */
package org.peltara.utility;

/*
 * This class is a collection of various math functions.
 */
public class MathLib {
    // ====P=R=I=V=A=T=E====C=O=N=S=T=A=N=T=S====
    private static final double FCR_EPS = 1.00e-06;
    /**
     * Absolute stopping threshold, checked only when the relative test fails.
     */
    private static final double FCR_TINY = 1.00e-50;

    /*
         * Returns a rough approximation of the cube root of <code>x</code>,
         * used as a starting value.
         * For instance, <code>cubeRootApprox(1.4E8)</code> will return 1.0E3.
         */
    public static double cubeRootApprox(double x)    {
        // Exactly 1.0, NaN and values of 1e33 or more pass both branches and reach the final
        // return of 1.0.
        if (x > 1.0) {
            // The first bound above x decides the guess, e.g. 1.4e8 fails every test up to 1e8 and
            // returns 1000.0.
            if (x <10.0)
                return (2.0) ;
            if (x<100.0)
                return(5.0) ;
            if (x<1000.0)
                return(10.0) ;
            if (x<10000.0)
                return(20.0) ;
            if (x<100000.0)
                return(50.0) ;
            if (x<1.0e6)
                return(100.0) ;
            if (x<1.0e7)
                return(200.0) ;
            if (x<1.0e8)
                return(500.0);
            if (x<1.0e9)
                return(1000.0);
            if (x<1.0e10)
                return(2000.0);
            if (x<1.0e11)
                return(5000.0);
            if (x<1.0e12)
                return(10000.0);
            if (x<1.0e15)
                return(100000.0);
            if (x<1.0e18)
                return(1.0e6);
            if (x<1.0e21)
                return(1.0e7);
            if (x<1.0e24)
                return(1.0e8);
            if (x<1.0e27)
                return(1.0e9);
            if (x<1.0e30)
                return(1.0e10);
            if (x<1.0e33)
                return(1.0e11);
        } else if (x < 1.0) {
            // Zero and negative x fail every lower bound and reach the final else, getting 1e-10.
            if (x>0.1)
                return(0.5);
            if (x>0.01)
                return(0.2);
            if (x>0.001)
                return(0.1);
            if (x>0.0001)
                return(0.05);
            if(x>1.0e-5)
                return(0.02);
            if (x>1.0e-6)
                return(0.01);
            if (x>1.0e-7)
                return(0.005);
            if (x>1.0e-8)
                return(0.002);
            if(x>1.0e-9)
                return(0.001);
            if (x>1.0e-10)
                return(0.0005);
            if(x>1.0e-11)
                return(0.0002);
            if (x>1.0e-12)
                return(0.0001);
            if (x>1.0e-15)
                return(1.e-5);
            if (x>1.0e-18)
                return(1.0e-6);
            if (x>1.0e-21)
                return(1.0e-7);
            if (x>1.0e-24)
                return(1.0e-8);
            if(x>1.0e-27)
                return(1.0e-9) ;
            else return(1.0e-10);
        }
        return(1.0);
    } // Increase / decrease values to change granularity

    /*
    * Returns the cube root of <code>x</code> using convergence and error
    * limiting techniques.
    */
    public static double cubeRootApprox(double x,int niter)    {
        int n,converge,sign;
        double y,z;
        converge=0;sign=1;n=0;
        if (x==0.0) return(0.0) ;

        // The cube root is odd, so the loop runs on |x| and the sign returns at the end: -8 gives
        // 2, then -2.
        if (x<0.0){
            x=-1.0*x;
            sign=-1;
        }
        // The table guess for exactly 1 is 1.0, already exact, so the loop is skipped.
        if (x ==  1.0) converge = 1 ;

        y=cubeRootApprox(x) ;
        z = y;
        // At most niter updates run; an niter of zero or less returns the unrefined table guess.
        while( (converge == 0) && (n++ < niter) ) {

            // Halley's method
            z = y*((y*y*y+x+x)/((y*y*y)+(y*y*y+x)));

            // For x = 8 the guess is 2 and z = 2*(24/24) = 2, a relative change of 0, so one
            // update ends the loop.
            if (Math.abs ((z-y)/y) < FCR_EPS) {
                converge = 1;

            } else if (Math.abs(z-y)<FCR_TINY) {
                converge=1 ;
            }

            y = z ;
        }
        return(sign * z);
    }
}
