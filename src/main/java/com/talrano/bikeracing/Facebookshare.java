/*
 * Shows a score-sharing screen: a stretched background, back and share buttons, and an Android
 * text field prefilled with the score, held in a RelativeLayout overlay on the activity. Back
 * detaches the overlay and fades to the menu. Share detaches it and either offers to drop an
 * existing Facebook session or forces the login dialog; after login the field's text is posted to
 * the user's feed and the session cleared. Dialog answers, login failures, cancels and successful
 * posts rebuild the screen through reshow. The overlay fields ll and name are set on the UI thread
 * and read by later callbacks.
 */
package com.talrano.bikeracing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class Facebookshare extends CCColorLayer {
	private final static String[] PERMISSIONS = 
        new String[] {"publish_stream", "read_stream", "offline_access"};
	private Facebook mFaceBook;
    static Facebookshare layer;
    CCSprite back , share;
    EditText name;
    /**
     * Overlay holding the text field; null until the runnable posted by showedit has run on the UI
     * thread, and detached from its parent by either button.
     */
    RelativeLayout ll;
    /**
     * Screen size divided by background image size per axis, so the background stretches to fill
     * the screen; a 480-pixel width over a 240-pixel image gives 2. scaleY also sets the text
     * field's top margin.
     */
    float scaleX, scaleY;
    CCLabel scoreinfo;
    protected CCGLSurfaceView _glSurfaceView;
    private ProgressDialog mProgress;
	protected Facebookshare(ccColor4B color) {
		super(color);
		setIsTouchEnabled(true);
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		CCSprite fbshare = CCSprite.sprite("Facebook_Page2_vs.jpg");
		scaleX= GlobalClass.screenWidth / fbshare.getContentSize().width; 
		scaleY = GlobalClass.screenHeight / fbshare.getContentSize().height;			
		fbshare.setScaleX(scaleX);fbshare.setScaleY(scaleY);
		fbshare.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(fbshare);
		
		back = CCSprite.sprite("back_vs.png");
		back.setScaleX(scaleX);back.setScaleY(scaleY);
		// Positions use a 240 by 320 design grid scaled to the display: on a 480 by 800 display
		// back lands at (40, 767.5), near the top-left corner.
		back.setPosition(20 * (winSize.width / 240), (winSize.height / 320) * 307);
		addChild(back,50);
		
		share = CCSprite.sprite("share_vs.png");
		share.setScaleX(scaleX);share.setScaleY(scaleY);
		share.setPosition(220 * (winSize.width / 240), (winSize.height / 320) * 307);
		addChild(share,51);	

		// showedit only posts work to the UI thread, so ll and name may still be null when the
		// constructor returns; it must run after scaleY is set.
		showedit();
		mFaceBook = new Facebook("YOUR_FACEBOOK_APP_ID");
		// Loads any session FbLoginDialogListener saved earlier, so onFacebookClick can find it
		// valid on entry.
		SessionStore.restore(mFaceBook, CCDirector.sharedDirector().getActivity());
	}

	public static CCScene scene() {

		CCScene scene = CCScene.node();
		layer = new Facebookshare(ccColor4B.ccc4(255, 255, 255, 255));
			scene.addChild(layer);

		return scene;
	}

	/**
	 * on touch(single) recognizing the sprite which sprite has been touched
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent e) {

		// Android reports touches from the top-left while cocos2d places sprites from the
		// bottom-left; convertToGL flips the point so it can be tested against bounding boxes.
		CGPoint location =  CCDirector.sharedDirector().convertToGL(CGPoint.ccp(e.getX(), e.getY()));
		if(CGRect.containsPoint(back.getBoundingBox(), location))
		{		
			// Android views may only be changed on the UI thread; the Handler made there posts the
			// overlay removal 100 ms later.
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
		        public void run() {
		        	Handler h = new Handler();
		            h.postDelayed(new Runnable() {
		                public void run() {
		                	ll.removeViewInLayout(name);
		            		ll.removeAllViews();
		            		// Detaching ll from its parent, the activity content, is what takes
		            		// the overlay off the screen.
		            		if (ll.getParent() != null) ((ViewGroup) ll.getParent()).removeView(ll);
		                }	
		            }, 100);	              
		        }
			});		
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, GamemenuLayer.scene()));
			this.removeAllChildren(true);
			CCDirector.sharedDirector().resume();
		}        
		if(CGRect.containsPoint(share.getBoundingBox(), location))
		      {   		  
			
                 // Unlike back, share does not change scenes: it pauses sound, removes the
                 // overlay, clears this layer and leaves the flow to onFacebookClick and its
                 // callbacks.
                 SoundEngine.sharedEngine().pauseSound();
                 CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
              		public void run() {
              			Handler h = new Handler();
               			 h.postDelayed(new Runnable() {
                   			 public void run() {
                           	
                             ll.removeViewInLayout(name);
                             ll.removeAllViews();
                             if (ll.getParent() != null) ((ViewGroup) ll.getParent()).removeView(ll);
                            
                            }
               			 }, 100);
                     }
                 });
                 // Posted right after the delayed removal, so the Facebook dialog or login starts
                 // while the overlay is still attached for up to 100 ms.
                 CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
                     public void run() {
                         
                         onFacebookClick();
                     }
                 });


                 this.removeAllChildren(true);
                 CCDirector.sharedDirector().resume();
	     }
		
		return true;
	}
   private void showedit()
   {
       // All view work runs on the UI thread; name and ll are assigned there, not on the calling
       // thread.
       CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
       public void run() { 	   
    	   ll = new RelativeLayout(CCDirector.sharedDirector().getActivity());
           CCDirector.sharedDirector().getActivity().addContentView(ll, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
   		   name = new EditText(CCDirector.sharedDirector().getActivity());
           name.setText("I have scored " + GlobalClass.displayscore + " in BIKE RACING.");
           name.setBackgroundResource(R.drawable.bluescreen);
           name.setTextColor(Color.WHITE);
           name.setTextSize(25);
           name.setGravity(Gravity.TOP);
           name.setLineSpacing(10f, 1);
           RelativeLayout.LayoutParams lpe = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.FILL_PARENT);
           // Side and bottom margins are 10 px; the top margin scales with the screen, e.g. 75 px
           // when scaleY is 2.5.
           lpe.setMargins(10, (int) (30f*scaleY), 10, 10);
           name.setLayoutParams(lpe);
           ll.addView(name);
       }
   });
   }
	/**
	 * With a valid session this only offers to disconnect and posts nothing; either answer brings
	 * the share screen back. Without one, it forces the login dialog, and posting happens in
	 * FbLoginDialogListener.
	 */
	private void onFacebookClick() {
    	if(mFaceBook.isSessionValid()){
    		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
                public void run() {
               		AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
           			builder.setMessage("Delete current Facebook connection?")
           			       .setCancelable(false)
           			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
           			           public void onClick(DialogInterface dialog, int id) {
           			                fbLogout();
           			           }
           			       })
           			       .setNegativeButton("No", new DialogInterface.OnClickListener() {
           			           public void onClick(DialogInterface dialog, int id) {
           			                dialog.cancel();
           			                reshow();
           			           }
           			       });
           			AlertDialog alert = builder.create();
           			alert.show();
            	}
         });
    	}else{  
                	// FORCE_DIALOG_AUTH uses the web login dialog instead of single sign-on; the
                	// outcome arrives in FbLoginDialogListener.
                	mFaceBook.authorize(CCDirector.sharedDirector().getActivity(), PERMISSIONS, Facebook.FORCE_DIALOG_AUTH, new FbLoginDialogListener());
    	}
    }
	private void fbLogout() {
		// Runs on a new thread because the SDK logout makes a network request; the saved session
		// is cleared first so it is gone even if logout throws.
		new Thread() {
            @Override public void run() {
         	   SessionStore.clear(CCDirector.sharedDirector().getActivity());
     
         	   try {
					mFaceBook.logout(CCDirector.sharedDirector().getActivity());
				} catch (Exception ex) {
					ex.printStackTrace();
					}
         	   reshow();
            }
       }.start();
    }
	/**
	 * Rebuilds the share screen, which creates a new overlay and text field. The scene is built
	 * and changed on the GL thread, which walks it.
	 */
	private void reshow() {
		CCDirector.sharedDirector().getOpenGLView().queueEvent(new Runnable() {
			public void run() {
				// scene() builds a fresh text field with the current score, so any text the user
				// typed is lost.
				CCDirector.sharedDirector().replaceScene(Facebookshare.scene());
			}
		});
	}
	  private void postToFacebook(String review) {
    	
        // The runner performs the request in the background and reports to WallPostListener; the
        // Bundle's message field becomes the post text on the user's feed.
        AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFaceBook);

        Bundle params = new Bundle();
        params.putString("message", review);

        mAsyncFbRunner.request("me/feed", params, "POST", new WallPostListener());
        
    }
	  
	  private final class FbLoginDialogListener implements Facebook.DialogListener {
	        @Override
	        public void onComplete(Bundle values) {
	            SessionStore.save(mFaceBook, CCDirector.sharedDirector().getActivity());
	            CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
	                public void run() {
	                	// The field was detached from the overlay but keeps its text; it is read
	                	// on the UI thread because it is a view.
	                	String review = name.getText().toString();
	                	postToFacebook(review);
	                }

	            });    	
	        }
	        public void onFacebookError(FacebookError error) {
	        	// Both error paths show the same toast and rebuild the screen that share cleared.
	        	Toast.makeText(CCDirector.sharedDirector().getActivity(),"Facebook connection failed", Toast.LENGTH_SHORT).show();
	        	reshow();
	        }
	        public void onError(DialogError error) {
	        	Toast.makeText(CCDirector.sharedDirector().getActivity(),"Facebook connection failed", Toast.LENGTH_SHORT).show();
	        	reshow();
	        }
	        
	        /**
	         * Share has already cleared this screen, so a cancelled or failed login brings it back.
	         */
	        public void onCancel() {
	        	reshow();
	        }
	        
	    }
	  
	  private final class WallPostListener extends BaseRequestListener {
	      public void onComplete(final String response) {
	          CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
	              public void run() {
	            	Toast.makeText(CCDirector.sharedDirector().getActivity(),"Posted to Facebook", Toast.LENGTH_SHORT).show();
	            	// Logging out after each post clears the saved session, so the next share asks
	            	// for login again; fbLogout also rebuilds the screen.
	            	fbLogout();
	              }
	          });
	      }
	      
	  }
}
