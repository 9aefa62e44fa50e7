/*
 * Plays two entry animations, then after about 3.5 seconds on a background thread opens Intro
 * without a transition and closes itself. The thread is kept in a field so that onDestroy can
 * interrupt it.
 */
package com.solvivex.cellcomprogrammer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Splashscreen extends Activity
{
	
	Thread splashTread;

	
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		Window window = getWindow();
		// Asks for a 32-bit RGBA window format once the window is attached.
		window.setFormat(PixelFormat.RGBA_8888);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		StartAnimations();

	}

	private void StartAnimations()
	{
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		// reset() rewinds the loaded animation, and clearAnimation() removes any animation still
		// running on the view before the new one starts.
		anim.reset();
		LinearLayout l=(LinearLayout) findViewById(R.id.lin_lay);
		l.clearAnimation();
		l.startAnimation(anim);
		
		anim = AnimationUtils.loadAnimation(this, R.anim.translate);
		anim.reset();
		ImageView iv = (ImageView) findViewById(R.id.splash);
		iv.clearAnimation();
		iv.startAnimation(anim);
		
		splashTread = new Thread() 
			{
			    @Override
			    public void run() 
			    {
			        try 
			        {
			            int waited = 0;
			            // The thread sleeps 35 times for 100 ms each, 3500 ms in total. An
			            // interrupt during any sleep jumps straight to finally.
			            while(waited < 3500) 
			            {
			                sleep(100);
			                waited += 100;
			            }
			            Intent intent = new Intent(Splashscreen.this,Intro.class);
			            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			            startActivity(intent);

			        }
			        catch (InterruptedException e)
			        {
			            // do nothing
			        }
			        finally
			        {
			            // This runs both after the normal launch and after an interrupt, so the
			            // splash screen closes in either case.
			            finish();
			        }  
			    }
			};
		splashTread.start();
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Leaving during the wait, with back for one, stops the thread, so Intro doesn't open later.
		splashTread.interrupt();
	}
	
}
