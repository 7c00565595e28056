/*
 * Generates pseudo-random numbers with a 48-bit multiplicative congruential recurrence whose state
 * is four base-4096 limbs. Each draw multiplies the state by a fixed multiplier modulo 2^48 and
 * reads the new state as a fraction, which the typed getters scale. Instance fields and static s_
 * fields form two separate generators: setSeed feeds ranMain, setrn feeds the shared rannyu.
 */
package org.peltara.utility;

import java.util.Random;

public class Randomnyu {
	
	int[] iseed = {0, 0, 0, 0, 1};
	double twom12, twom24, twom36, twom48, two12;
	int[] l = new int[5];
	int[] m = new int[5];
	
	//static
	static int[] s_iseed = {0, 0, 0, 0, 1};
	static double s_twom12, s_twom24, s_twom36, s_twom48, s_two12;
	static int[] s_l = new int[5];
	static int[] s_m = new int[5];

	public Randomnyu() {
		long millis = System.currentTimeMillis();
		while (System.currentTimeMillis() - millis < 10) {
			//nothing
		}
		Random rand = new Random();
		int[] vals = new int[4];
		for (int i = 0; i < vals.length; i++) {
			vals[i] = rand.nextInt();
			// Values are divided by 10 until at most 10000 in magnitude, e.g. 123456789 ends as
			// 1234.
			while (Math.abs(vals[i]) > 10000) {
				vals[i] = vals[i]/10;
			}
		}
		
        // setrn skips setSeed's 2*i4+1 step, so the two streams start from different last limbs.
        setSeed(Math.abs(vals[0]), Math.abs(vals[1]), Math.abs(vals[2]), Math.abs(vals[3]));
        setrn(Math.abs(vals[0]), Math.abs(vals[1]), Math.abs(vals[2]), Math.abs(vals[3]));
    	
	}
	
	public Randomnyu(int[] seeds) {
        setSeed(seeds[0], seeds[1], seeds[2], seeds[3]);
    }
	
	//non-static version
	public double ranMain() {
		int p = 0;
		int[] s = new int[5];

        // Base-4096 product of l and m, keeping only terms landing in the low four limbs, which is
        // the product modulo 2^48; s[1] is the top limb.
        s[1] = l[1]*m[4]+l[2]*m[3]+l[3]*m[2]+l[4]*m[1];
        s[2] = l[2]*m[4]+l[3]*m[3]+l[4]*m[2];
        s[3] = l[3]*m[4]+l[4]*m[3];
        s[4] = l[4]*m[4];

        // Carries move upward: each limb keeps its remainder modulo 4096 and the quotient joins
        // the next higher sum.
        l[4] = (s[4] % ((int) two12));
        p = (int)(s[4]/two12);
        s[3] += p;
        l[3] = (s[3] % ((int) two12));
        p = (int)(s[3]/two12);
        s[2] += p;
        l[2] = (s[2] % ((int) two12));
        p = (int)(s[1] + s[2]/two12);
        // Anything above the top limb is dropped, completing the modulo 2^48.
        l[1] = p % ((int) two12);

        
        return (twom12*l[1]+twom24*l[2]+twom36*l[3]+twom48*l[4]);

	}
	
	//static
	public static double rannyu() {
		int p = 0;
		int[] s = new int[5];

        s[1] = s_l[1]*s_m[4]+s_l[2]*s_m[3]+s_l[3]*s_m[2]+s_l[4]*s_m[1];
        s[2] = s_l[2]*s_m[4]+s_l[3]*s_m[3]+s_l[4]*s_m[2];
        s[3] = s_l[3]*s_m[4]+s_l[4]*s_m[3];
        s[4] = s_l[4]*s_m[4];

        s_l[4] = (s[4] % ((int) s_two12));
        p = (int)(s[4]/s_two12);
        s[3] += p;
        s_l[3] = (s[3] % ((int) s_two12));
        p = (int)(s[3]/s_two12);
        s[2] += p;
        s_l[2] = (s[2] % ((int) s_two12));
        p = (int)(s[1] + s[2]/s_two12);
        s_l[1] = p % ((int) s_two12);

        
        return (s_twom12*s_l[1]+s_twom24*s_l[2]+s_twom36*s_l[3]+s_twom48*s_l[4]);

	}
	
	public int randint(int n) {
		return((int)(ranMain()*n));
	}
	
    public int intInRange(int min, int max) {
        if (min == max) {
            return min;
        }
        // The +1 makes max inclusive: 3 to 5 gives 3 + randint(3), so 3, 4 or 5.
        return min + randint(max - min + 1);
    }

	
	public double nextDouble() {
		return ranMain();
	}
	
	public float nextFloat() {
		return (float) ranMain();
	}
	
	public int nextInt() {
		return (int)(Integer.MIN_VALUE + ranMain() * ((double)Integer.MAX_VALUE - (double)Integer.MIN_VALUE));
	}
	
	public long nextLong() {
		//Long.MAX_VALUE - Long.MIN_VALUE = 1.8446744073709552e+19
		return (long)(Long.MIN_VALUE + ranMain() *  1.8446744073709552e+19);
	}
	
	public void setSeed(int i1, int i2, int i3, int i4) {
        iseed[1] = i1;
        iseed[2] = i2;
        iseed[3] = i3;
        
        // Subtracting 500 keeps the value odd, e.g. i4 = 6000 gives 12001, lowered to 9501.
        int newi4 = 2*i4+1;
        while (newi4 >= 10000) {
            newi4 = newi4 - 500;
        }
        
        iseed[4] = newi4;
		
        m[1] = 502;
        m[2] = 1521;
        m[3] = 4071;
        m[4] = 2107;

        l[1] = 0;
        l[2] = 0;
        l[3] = 0;
        l[4] = 1;
        
        two12 = Math.pow(2,12);
        twom12 = Math.pow(2,-12);
        twom24 = twom12*twom12;
        twom36 = twom12*twom24;
        twom48 = twom12*twom36;

        for (int i = 1; i <= 4; i++){
            l[i] = iseed[i];
        }

        // With m[4] odd, an odd bottom limb keeps every state odd, so the state never reaches
        // zero.
        l[4]=2*(l[4]/2)+1;
        
	}
	
	public static void setrn(int i1, int i2, int i3, int i4) {
		
        s_iseed[1] = i1;
        s_iseed[2] = i2;
        s_iseed[3] = i3;
        s_iseed[4] = i4;
		
        s_m[1] = 502;
        s_m[2] = 1521;
        s_m[3] = 4071;
        s_m[4] = 2107;

        s_l[1] = 0;
        s_l[2] = 0;
        s_l[3] = 0;
        s_l[4] = 1;
        
        s_two12 = Math.pow(2,12);
        s_twom12 = Math.pow(2,-12);
        s_twom24 = s_twom12*s_twom12;
        s_twom36 = s_twom12*s_twom24;
        s_twom48 = s_twom12*s_twom36;

        for (int i = 1; i <= 4; i++){
            s_l[i] = s_iseed[i];
        }

        s_l[4]=2*(s_l[4]/2)+1;

	}
	
	/**
	 * The fourth entry is the adjusted value setSeed stored, not its argument.
	 */
	public int[] getSeed() {
		int[] seeds = new int[4];
		seeds[0] = iseed[1];
		seeds[1] = iseed[2];
		seeds[2] = iseed[3];
		seeds[3] = iseed[4];
		return seeds;
	}
	
}
