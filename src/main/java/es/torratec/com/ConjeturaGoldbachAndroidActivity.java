/*
 * Runs a Goldbach-style search from an Android screen. A click reads the typed number, shows a
 * waiting message and starts a background task. The task parses the text, times a call to
 * PrimeUtils.run, and then writes the pair count, the first and last pairs and the elapsed time to
 * the text view. If parsing fails, it writes an error message instead. The class also keeps its
 * own copies of the pair search, a probabilistic Miller-Rabin test and modular exponentiation.
 */
package es.torratec.com;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class ConjeturaGoldbachAndroidActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	    Button boton=(Button)findViewById(R.id.B_start);
        boton.setOnClickListener(mclick);
	}
	
	private class Async extends AsyncTask<String, Void, Void>{
		/**
		 * These fields are set in doInBackground and read in onPostExecute. AsyncTask runs
		 * onPostExecute on the UI thread only after doInBackground returns, so the plain fields
		 * already hold the finished values.
		 */
		int out[];
		long t0;
		long t1;
		long t2;
		int NUMERO;
		@Override
		protected Void doInBackground(String... params) {
			// parseInt throws NumberFormatException for text that is not an int; out then stays null.
			try{
				NUMERO=Integer.parseInt(params[0]);
			}catch(NumberFormatException e){
				return null;
			}
			PrimeUtils PU =new PrimeUtils();
			t0=System.currentTimeMillis();
			out=PU.run(NUMERO);
			t1=System.currentTimeMillis();
			t2=System.currentTimeMillis();
			return null;
		}
		@Override
		protected void onPostExecute(Void params){
			if(out==null){
				((TextView)findViewById(R.id.TV)).setText("Numero no valido");
				return;
			}
			// t1 and t2 are read back to back, so 2*t1-t0-t2 = (t1-t0)-(t2-t1): run time minus one
			// clock-read gap.
			// With no pair found, out[1] and out[2] are only the search's start values, so no pair is shown.
			String show= "Total composiciones: "+out[0]+(out[0]==0?"":"\nPrimera: "+out[1]+","+(NUMERO-out[1])
					+"\nUltima: "+out[2]+","+(NUMERO-out[2]))+"\nTiempo de ejecucion "+(2*t1-t0-t2)+" ms";
			((TextView)findViewById(R.id.TV)).setText(show);
		}
	}
	
	private View.OnClickListener mclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String num = ((EditText)findViewById(R.id.ET_numero)).getText().toString();
        	((TextView)findViewById(R.id.TV)).setText("Running calculations");
        	// Each click starts a fresh task, so several can run at once, and whichever finishes
        	// last leaves its text in the view.
        	new Async().execute(num);
        }
    };
	    
    public int[] run(int NUMERO){
    	int bigger=0;
    	int lower=NUMERO;
    	int out=0;
    	// Only odd c1 up to NUMERO/2 are tried, so each pair is counted once with c1 as its
    	// smaller member. If no pair is found, lower and bigger keep their starting values, NUMERO
    	// and 0.
    	for(int c1=3;c1<=NUMERO/2;c1+=2){
    		if(millerRabinPrime(c1,5) && millerRabinPrime(NUMERO-c1,5)){
    			out++;
    			if(c1<lower){lower=c1;}
    			if(c1>bigger){bigger=c1;}
    		}
    	}
    	return new int[] {out,lower,bigger};
    }
    
	public static boolean millerRabinPrime(int number, int tests) {
	    if(number <= 1)
	        return false;
	    if((number & 1) == 0)
	        return number == 2;
	    if (number == 3)
	        return true;
	    int j = 1;
	    // Sets j to the exponent of 2 in number-1. For 13, number-1 is 12 (binary 1100): bit 1 is
	    // clear and bit 2 is set, so j=2 and d=12/4=3.
	    for(int i = 1; ((number - 1) & ( ( 1 << i++ ) ) ) == 0; j++);
	    long d = (number - 1) / ( 1 << j );
	    Random rand = new Random();
	    for(int i = 1; i <= tests; i++ ) {
	        // nextInt(number-3)+2 gives a witness from 2 to number-2.
	        long a = rand.nextInt( ( number - 3 ) ) + 2;
	        long x = safe_pow( a,d,number);
	        // Comprueba condiciones iniciales
	        if(x == 1 || x == number - 1)
	            continue;
	        boolean isComp = true;
	        for(int r = 1; r < j; r++) {
	            x = ( ( x * x ) % number );
	            // Test2
	            if(x == 1)
	                return false;
	            // Test3
	            if(x == number - 1) {
	                isComp = false;
	                break;
	            }
	        }
	        if(isComp)
	            return false;
	    }
	    return true;
	}
	
	/**
	 * Square-and-multiply by recursion. For 3^5 mod 7 this becomes 3*safe_pow(2,2,7) = 3*4 = 12,
	 * and 12 mod 7 = 5.
	 */
	public static long safe_pow(long base, long exp, long n)
	{
	    if(exp == 0) {
	        return 1;
	    } else if(exp == 1) {
	        return base;
	    // Si exp es PAR
	    } else if((exp & 1) == 0) {
	        // Calcula recursivamente ((b^2)^(e/2) mod n)
	        return safe_pow( ( base * base ) % n, exp / 2, n ) % n;
	    } else {
	        // Calcula recursivamente ((b^2)^(e/2) mod n * base)
	        return ( base * safe_pow( ( base * base ) % n, exp / 2, n ) % n ) % n;
	    }
	}
}
