/*
 * Counts the ways an even number splits into two odd primes, using a probabilistic Miller-Rabin
 * test backed by recursive modular exponentiation. run returns {count, smallest lower summand,
 * largest lower summand}.
 */
package es.torratec.com;

import java.util.Random;

public class PrimeUtils {
    public long time;

    public int[] run(int NUMERO){
        // The odd-only loop below would miss 2+2, so 4 is answered directly.
        if(NUMERO==4){return new int[]{1,2,2};}//Caso especial 4
        int bigger=0;
        int lower=NUMERO;
        int out=0;
        for(int c1=3;c1<=NUMERO/2;c1+=2){
            if(millerRabinPrime(c1,4) && millerRabinPrime(NUMERO-c1,4)){
                out++;
                if(c1<lower){lower=c1;}
                if(c1>bigger){bigger=c1;}
            }
        }
        return new int[] {out,lower,bigger};
    }

    public static boolean millerRabinPrime(int p, int iterations){
        // An odd NUMERO makes NUMERO-c1 even, which the test below can take for a prime.
        if((p&1)==0){return p==2;}
        if(p==3 || p==5){return true;}
        // Multiples of 3 and 5 are rejected before any random witness is drawn.
        if((p%3==0) || (p%5==0)){return false;}
        int s=1;
        while (((p - 1) & (1 << s)) == 0) {s++;}
        long d = (p - 1) / (1 << s);
        Random generator = new Random();
        for (int i = 1; i <= iterations; i++) {
            long a = generator.nextInt(p - 3) + 2;
            long x = safe_pow(a, d, p);
            if (x == 1 || x == p - 1) continue;
            boolean found=false;
            // With s=1, as for 7 (p-1 is 110 in binary), this loop never runs, so a witness passes
            // only when x is 1 or p-1.
            for(int r=1;r<s;r++){
                x=(x*x)%p;
                if(x==1){return false;}
                if(x==p-1){found=true;break;}//rompe este bucle
            }
            if(!found){return false;}
        }
        return true;
    }

    public static long safe_pow(long base, long exp, long mod){
        if(exp == 0) {
            return 1;
        } else if(exp == 1) {
            return base;
        }else if((exp & 1) == 0) {
            return (safe_pow((base*base)%mod, exp/2, mod))%mod;
        } else {
            return (base*safe_pow((base*base)%mod, exp/2, mod))%mod;
        }
    }
}
