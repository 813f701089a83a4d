/*
 * Implements the game's platform request interface on Android, so shared game code can show
 * dialogs, reach Facebook, Twitter, Swarm, Flurry and Parse, and start purchases. Most methods
 * post a Runnable to the Handler created with this object, so that work runs on the thread that
 * built it rather than on the caller's thread. Dialog outcomes return to the game through
 * ConfirmResult, AlertResult or PromptResult callbacks. Facebook methods depend on setFacebook
 * having been called first. The Parse methods find the row keyed by this device's id and copy
 * gigawatts, upgrade flags and the last stage between that row and the local managers.
 */
package com.zalsano.welder.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;
import com.zalsano.welder.Cheeve;
import com.zalsano.welder.GigawattUpgrade;
import com.zalsano.welder.IActivityRequestHandler;
import com.zalsano.welder.SocialManager;
import com.zalsano.welder.Stat;
import com.zalsano.welder.Welder;
import com.zalsano.welder.WelderLeaderboard;
import com.zalsano.welder.ui.AlertResult;
import com.zalsano.welder.ui.ConfirmResult;
import com.zalsano.welder.ui.PromptResult;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.swarmconnect.Swarm;
import com.swarmconnect.SwarmAchievement;
import com.swarmconnect.SwarmLeaderboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidRequestHandler implements IActivityRequestHandler {	

	private static final String TAG = "Android";
	/**
	 * A Handler built without a Looper binds to the thread that constructs this object, so that
	 * thread needs a Looper, and every posted dialog and SDK call runs there.
	 */
	Handler uiThread = new Handler();	
	/**
	 * The starter serves as the Context; setNoScreenDim and fbLogin cast it to Activity.
	 */
	Context appContext;
	private AndroidStarter starter;
	private final SwarmManager swarmMgr;
	private final  Storefront store;
	/**
	 * Stays null until setFacebook is called, and every Facebook method dereferences it.
	 */
	private Facebook mFb;
	
	public AndroidRequestHandler(AndroidStarter starter, Storefront store, SwarmManager swarmMgr) {
		this.starter = starter;
		this.appContext = starter;
		this.store = store;
		this.swarmMgr = swarmMgr;
	}
	
	@Override
	public void openUri(String uri) {
		// ACTION_VIEW lets the system choose an app for the URI; unlike the dialog methods, this
		// starts the activity directly on the calling thread.
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		appContext.startActivity(myIntent);
	}
	
	@Override
	public void confirm (final String title, final String msg,
			final ConfirmResult result) {
			// Only the two buttons report back, so a dialog dismissed any other way calls neither
			// yes nor no.
			uiThread.post(new Runnable() {
				public void run() {
					 new AlertDialog.Builder(appContext).setTitle(title).setMessage(msg).setPositiveButton(
					 Welder.strings.get("menu_ok1"), new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 result.yes();
						 }
					 }).setNegativeButton(Welder.strings.get("menu_cancel"), new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 result.no();
						 }
					 }).show();
			 }
		 });
	}
	
	@Override
	public void alert(final String title, final String msg, final AlertResult result) {
		uiThread.post(new Runnable() {
			 public void run() {
				 // The result may be null, in which case the button only closes the dialog;
				 // WordRequestListener passes null.
				 new AlertDialog.Builder(appContext).setTitle(title).setMessage(msg).setNeutralButton(
				 Welder.strings.get("menu_ok1"), new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						 if (result != null) {
							 result.ok();
						 }
					 }
				 }).show();
			 }
		});
	}
	
	@Override
	public void suggestWord(final String word) {
		uiThread.post(new Runnable() {
			public void run() {
				// Each of the three buttons cancels this dialog before doing its own action.
				final Dialog suggestDialog = new Dialog(appContext, R.style.SuggestDialog);
				suggestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				suggestDialog.setContentView(R.layout.suggest_word);
				
				// create text
				String msgText = Welder.strings.get("menu_wordunavail", word);
				// The message is the looked-up string formatted with the rejected word.
				TextView suggestText = (TextView) suggestDialog.findViewById(R.id.suggest_text);
				suggestText.setText(msgText);
				
				// create email button
				Button btnEmail = (Button) suggestDialog.findViewById(R.id.button_email);
				btnEmail.setText(Welder.strings.get("Email"));	
				btnEmail.setOnClickListener(new View.OnClickListener() {		
					public void onClick(View view) {
						// Cancelling before the chooser opens means the dialog is already gone
						// when the user comes back from the mail app.
						suggestDialog.cancel();
						
						Intent i = new Intent(Intent.ACTION_SEND);
				     	i.setType("plain/text");
				     	i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "suggestions@puzzle.example" });
				     	// The suggested word becomes the mail subject, so each mail carries one
				     	// word.
				     	i.putExtra(android.content.Intent.EXTRA_SUBJECT, word);
				     	appContext.startActivity(Intent.createChooser(i, "Send email"));
					}
				});
				
				// create tweet button
				Button btnTweet = (Button) suggestDialog.findViewById(R.id.button_tweet);
				btnTweet.setText(Welder.strings.get("menu_tweet"));
				btnTweet.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						suggestDialog.cancel();
						// SocialManager builds and sends the tweet; this class only closes the
						// dialog first.
						Welder.socialMgr.tweetWordSuggestion(word);
					}
				});
												
				// create back button
				Button btnBack = (Button) suggestDialog.findViewById(R.id.button_back);
				btnBack.setText(Welder.strings.get("menu_back"));
				btnBack.setOnClickListener(new View.OnClickListener() {										
					public void onClick(View view) {
						suggestDialog.cancel();
					}
				});
				
				suggestDialog.show();
			}
		});
	}
	
	@Override
	public void showNagDialog(final ConfirmResult result) {
		uiThread.post(new Runnable() {
			public void run() {
				// Three outcomes: OK calls yes, ignore calls nothing, never calls no.
				new AlertDialog.Builder(appContext).setTitle(Welder.strings.get("alert_nag_subj")).setMessage(Welder.strings.get("menu_nag")).setPositiveButton(
				Welder.strings.get("menu_ok1"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.yes();
					}
				}).setNeutralButton(Welder.strings.get("menu_ignore"), new DialogInterface.OnClickListener() {
					// The empty listener closes the dialog without any callback, so the caller
					// gets neither answer.
					public void onClick(DialogInterface dialog, int which) {}
				}).setNegativeButton(Welder.strings.get("menu_never"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.no();
					}
				}).show();
			}
		});
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void doWordnikLookup(final String word, final int wordValue) {
		uiThread.post(new Runnable() {
			/**
			 * Loads a web page and displays it in a  dialog on top of the screen
			 * instead of starting an external Activity.
			 */
			public void run() {
				LayoutInflater inflater = LayoutInflater.from(appContext);
				// Inflated with no parent because the view becomes the dialog's whole content.
				final View dialogView = inflater.inflate(R.layout.wordnik_view, null);
				dialogView.setClickable(false);
				dialogView.setEnabled(false);
				final WebView mWebView = (WebView)dialogView.findViewById(R.id.webview);
				
				// JavaScript is on for the looked-up page; the annotation on this method silences
				// the lint warning for it.
				mWebView.getSettings().setJavaScriptEnabled(true);
				final String lookupUrl = Welder.buildLookupUrl(word);
				mWebView.loadUrl(lookupUrl);
								
				//show loading text until webpage is fully loaded
				final TextView mLoadingTextView = (TextView)dialogView.findViewById(R.id.loadingTextView);
				// The loading text stays until onPageFinished hides it.
				mLoadingTextView.setText(Welder.strings.get("wordnotfound_30"));
				mWebView.setWebViewClient(new WebViewClient() {
              @Override
              public void onPageFinished(WebView view, String url) {
            	  // INVISIBLE rather than GONE keeps the space the text held in the layout.
            	  mLoadingTextView.setVisibility(View.INVISIBLE);
                  super.onPageFinished(view, url);
              }
          });
				
				// A full-screen translucent theme with no title bar, built after the view is ready
				// so show displays the finished content.
				final Dialog dialog = new Dialog(appContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				dialog.setContentView(dialogView);
				dialog.show();
				
				//Show Twitter button
				Button btnTweet = (Button) dialogView.findViewById(R.id.buttonTwitter);
				// hideButton leaves each button visible and clickable but with a transparent
				// background and no text, so the tap area remains while the button draws nothing
				// itself.
				hideButton(btnTweet);
				btnTweet.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Welder.socialMgr.shareWord(SocialManager.VIA_TWITTER, word, wordValue);
					}
				});
				
				//Show FB button
				Button btnFB = (Button) dialogView.findViewById(R.id.buttonFacebook);
				hideButton(btnFB);
				btnFB.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Welder.socialMgr.shareWord(SocialManager.VIA_FACEBOOK, word, wordValue);
					}
				});
				
				//Show "Back" button
				Button buttonBack = (Button) dialogView.findViewById(R.id.buttonBack);
				hideButton(buttonBack);
				buttonBack.setOnClickListener( new View.OnClickListener(){
					public void onClick(View view) {
						dialog.cancel();
					}
				});
				
			}
			
			// Declared on the anonymous Runnable, so only run can call it.
			private void hideButton(Button button) {
				button.setVisibility(View.VISIBLE);
				button.setBackgroundColor(Color.TRANSPARENT);
				button.setText(null);
			}

		});
	}

	@Override
	public void setNoScreenDim(final boolean keepScreenOn) {
		// The cast and the window lookup happen on the caller's thread; only the flag change is
		// posted.
		Activity activity = (Activity) appContext;
		if (activity != null) {
			final Window window = activity.getWindow();
			if (window != null) {
				uiThread.post(new Runnable() {
					public void run() {
						if (keepScreenOn) {
							// FLAG_KEEP_SCREEN_ON holds only while this window is shown, and
							// clearFlags in the else branch undoes it.
							window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							Gdx.app.log(TAG, "Screen will be kept on");
						} else {
							window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							Gdx.app.log(TAG, "Screen will be allowed to dim");
						}
					}
				});
			}
		}
	} 

	@Override
	public void showAchievements() {
		 // Unlike unlock and score reporting, these Swarm screens are opened directly on the
		 // calling thread.
		 Swarm.showAchievements();
	}

	@Override
	public void showLeaderboard() {
		Swarm.showLeaderboards();
	}

	@Override
	public void unlockAchievement(final Cheeve ach) {
		uiThread.post(new Runnable() {
			public void run() {
				// The achievements map is null until the SwarmManager fills it, and calls made
				// before then do nothing.
				if (swarmMgr.achievements != null) {
					SwarmAchievement achievement = swarmMgr.achievements.get(ach.id);
					// The unlocked check stops repeat unlock requests for an achievement that is
					// already earned.
					if (achievement != null && !achievement.unlocked) {
						achievement.unlock();
					}
				}
			}
		});
	}
	
	@Override
	public void updateAchievementProgression(final Cheeve ach, final float pctComplete) {
		uiThread.post(new Runnable() {
			public void run() {
				if (swarmMgr.achievements != null) {
					SwarmAchievement achievement = swarmMgr.achievements.get(ach.id);
					if (achievement != null && !achievement.unlocked) {
						// No partial progress is sent: for example 99.9 leaves the achievement
						// locked, while 100 or more unlocks it.
						if (pctComplete >= 100) {
							achievement.unlock();
						}
					}
				}
			}
		});
	}
	
	@Override
	public void reportScore(final WelderLeaderboard board, final int score) {
		uiThread.post(new Runnable() {
			public void run() {
				// The leaderboard lookup is asynchronous, and the score is submitted only if a
				// board comes back; a null board means the score is not sent.
				SwarmLeaderboard.GotLeaderboardCB callback = new SwarmLeaderboard.GotLeaderboardCB() {
				@Override
					public void gotLeaderboard(SwarmLeaderboard leaderboard) {
						if ( leaderboard != null) {
							leaderboard.submitScore(score);
						}
					}
				};
				SwarmLeaderboard.getLeaderboardById(board.id, callback);
			}
		});		
	}

	@Override
	public void logEvent(final String eventId) {
		// Posting keeps Flurry calls on one thread and in the order they were made.
		uiThread.post(new Runnable() {
			public void run() {
				FlurryAgent.logEvent(eventId);
			}
		});
	}

	@Override
	public void logEvent(final String eventId, final boolean timed) {
		uiThread.post(new Runnable() {
			public void run() {
				FlurryAgent.logEvent(eventId, timed);
			}
		});
	}

	@Override
	public void logEvent(final String eventId, final Map<String, String> parameters) {
		// The caller may clear and refill its map before the UI thread logs this event, so a copy is queued.
		final Map<String, String> copy = new HashMap<String, String>(parameters);
		uiThread.post(new Runnable() {
			public void run() {
				FlurryAgent.logEvent(eventId, copy);
			}
		});
	}

	@Override
	public void logEvent(final String eventId, final Map<String, String> parameters,
			final boolean timed) {
		// The map is copied before posting for the same reason as in the three-argument overload.
		final Map<String, String> copy = new HashMap<String, String>(parameters);
		uiThread.post(new Runnable() {
			public void run() {
				FlurryAgent.logEvent(eventId, copy, timed);
			}
		});
	}

	@Override
	public void doTellFriends() {
		// The body is HTML filled with the cumulative word count and the store URL; Html.fromHtml
		// turns it into styled text for EXTRA_TEXT.
		String body = Welder.strings.get("menu_tellfriends_body",
				Welder.stats.getInteger(Stat.numWordsFormedCum),
				Welder.getRequestHandler().getAppStoreUrl());
		Intent i = new Intent(Intent.ACTION_SEND);
    	i.setType("text/html");
    	// The storefront name comes from the platform name through getStorefrontName, so the
    	// subject matches the store in use.
    	String storefrontName = Welder.getRequestHandler().getStorefrontName();
    	i.putExtra(android.content.Intent.EXTRA_SUBJECT, Welder.strings.get("menu_tellfriends_subj", storefrontName));
    	i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
    	appContext.startActivity(Intent.createChooser(i, "Send email"));
	}

	public void setFacebook(Facebook mFacebook) {
		mFb = mFacebook;
	}
	
	@Override
	public boolean isFacebookLoggedIn() {
		// setFacebook must be called before this, because mFb starts out null.
		return mFb.isSessionValid();
	}

	@Override
	public void fbLogin() {
		uiThread.post(new Runnable() {
			public void run() {
				// Acts as a toggle: a valid session is logged out, and otherwise an authorize
				// dialog opens.
				if (mFb.isSessionValid()) {
		    		// Login listeners get onLogoutBegin now; LogoutRequestListener sends
		    		// onLogoutFinish when the async logout completes.
		    		SessionEvents.onLogoutBegin();
		    		AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFb);
		    		asyncRunner.logout(appContext, new LogoutRequestListener());
		    		Gdx.app.log("Facebook", "Logging out...");
		    	} else {
		    		Activity activity = (Activity) appContext;
		    		// These permission names are passed to authorize, and the user is asked to
		    		// grant them.
		    		String[] mPermissions = new String[] {"read_stream", "publish_stream", "offline_access"};
		    		mFb.authorize(activity, mPermissions, new LoginDialogListener());
		    		Gdx.app.log("Facebook", "Logging in...");
		    	}
			}
		});
	}

	@Override
	public void fbPublishFeed(final Map<String, String> values) {
		uiThread.post(new Runnable() {
			public void run() {
				Bundle bundle = new Bundle();
				// Unlike logEvent, the map is not copied, so it is read when this Runnable runs,
				// not when the call was made.
				for  (Map.Entry<String, String> e: values.entrySet()) {
				    final String key = e.getKey();
				    final String value = e.getValue();
				    bundle.putString(key, value);
				}
				mFb.dialog(appContext, "feed", bundle, new PublishDialogListener());
			}
		});
	}

	@Override
	public void fbPostWord(final String word) {
		uiThread.post(new Runnable() {
			public void run() {
				// The word fills the %s path segment of the shared link.
				String urlLinkString = String.format("http://www.puzzle.example/words/%s", word);
				Bundle params = new Bundle();
				params.putString("type", "post");
				params.putString("link", urlLinkString);
				
				AsyncFacebookRunner fbRunner = new AsyncFacebookRunner(mFb);
				// A POST to the Graph path me/feed with a null state object; WordRequestListener
				// shows a success alert naming the word.
				fbRunner.request("me/feed", params, "POST", new WordRequestListener(word), null);
			}
		});
	}

	@Override
	public void twitterClearAuth() {
		// Both the token and its secret are removed, and saveSettings persists the removal at
		// once.
		Welder.settings.remove("oauth_token");
		Welder.settings.remove("oauth_token_secret");
		Welder.settings.saveSettings();
	}

	@Override
	public void twitterFollowGame() {
		// The task gets the context and is started from the calling thread, not posted to the
		// handler.
		new TwitterFollowTask(appContext).execute();
	}

	@Override
	public void twitterSendTweet(String msg) {
		new TwitterSendTweetTask(appContext, msg).execute();
	}

	@Override
	public void confirmUpgrade(final String title, final String msg,
			final ConfirmResult result) {
		// Same flow as confirm, but the positive button uses the upgrade label.
		uiThread.post(new Runnable() {
			public void run() {
				 new AlertDialog.Builder(appContext).setTitle(title).setMessage(msg).setPositiveButton(
				 Welder.strings.get("menu_upgr"), new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						 result.yes();
					 }
				 }).setNegativeButton(Welder.strings.get("menu_cancel"), new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						 result.no();
					 }
				 }).show();
			 }
		 });
	}

	@TargetApi(3)
	public String getDeviceId() {
		// This value keys the Parse row, so a device reporting a different ANDROID_ID gets a
		// different row.
		return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
     * Parse server Query - matches based on device id
     */
    private ParseQuery getParseQuery() {
    	// Uses the same class name and playerDevice field as the row that saveDataToParse creates.
    	ParseQuery query = new ParseQuery("welderAndroidData");
	    String deviceId = getDeviceId();
	    query.whereEqualTo("playerDevice", deviceId);
	    return query;
    }
	
	@Override
	public String getVersionName() {
		// Kept as the result if the package lookup throws, and saveDataToParse then stores it as a
		// version.
		String versionName = "BAD_VERSION_NUMBER";
		try {
		    versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			//do nothing
		}
		return versionName;
	}

	@Override
	public void fetchDataFromParse() {
		uiThread.post(new Runnable() {
			public void run() {
				Gdx.app.log("Parse", "fetching data from server...");
			    ParseQuery query = getParseQuery();
			    query.findInBackground(new FindCallback() {
			        public void done(List<ParseObject> objects, ParseException e) {
                        // A query error is only logged, and local values stay as they are.
                        if (e == null) {
                            if (objects.size() < 1) {
                                // No row for this device yet, so local values are pushed to the
                                // server instead of read from it.
                                Welder.gigawattMgr.saveValuesToServer();                                
                            } else {
                                Gdx.app.log("Parse", "fetched " + objects.size() + " data object(s) matching this device");
                                // If several rows match, only the first one is used.
                                ParseObject gameData = objects.get(0);
                                boolean useServerGWValue = gameData.getBoolean("updateDeviceGW");
                                boolean useServerSFLValue = gameData.getBoolean("updateDeviceSFL");
                                
                                // overwrite the currently held gigawatt value with the one from the server
                                // the server value has been specially set for this device.
                                if (!Welder.gigawattMgr.foundGigawattDiskData  || useServerGWValue){
                                    int numGigawatts = gameData.getInt("gigawatts");
                                    Welder.gigawattMgr.setNumGigawatts(numGigawatts);
                                    Welder.gigawattMgr.saveGigawattsToDisk();
                                    Gdx.app.log("Parse", "updating gigawatts with server value");
                                }
                                
                                //if a purchased value exists in the parse server, replicate that here
                                if (!Welder.gigawattMgr.foundUpgradeDiskData)
                                {
                                    //EOL
                                    if (gameData.getBoolean("PP_upgrade_EOL2")) {
                                    	GigawattUpgrade.BONUS_START_SWAPS.setLevel(2);
                                    } else if (gameData.getBoolean("PP_upgrade_EOL1")) {
                                    	GigawattUpgrade.BONUS_START_SWAPS.setLevel(1);
                                    }
                                    
                                    //max word length
                                    if (gameData.getBoolean("PP_upgrade_8ltr_2")) {
                                    	GigawattUpgrade.MAX_WORD_LENGTH.setLevel(2);
                                    } else if (gameData.getBoolean("PP_upgrade_8ltr_1")) {
                                    	GigawattUpgrade.MAX_WORD_LENGTH.setLevel(1);
                                    }
                                    
                                    //Gigawatt Tiles
                                    if (gameData.getBoolean("PP_upgrade_GWtile_2")) {
                                    	GigawattUpgrade.TILE_VALUE.setLevel(2);
                                    } else if (gameData.getBoolean("PP_upgrade_GWtile_1")) {
                                    	GigawattUpgrade.TILE_VALUE.setLevel(1);
                                    }
                                    
                                    //broken mode purchased
                                    Welder.gigawattMgr.setHasPurchasedBrokenMode(gameData.getBoolean("purchased_brokenmode"));
                                    
                                    // bonus twitter
                                    Welder.gigawattMgr.setHasBonusTwitter(gameData.getBoolean("PP_bonus_twitter"));
                                    
                                    Welder.gigawattMgr.saveUpgradesToDisk();
                                    Gdx.app.log("Parse", "updating upgrades with server values");
                                }
                                
                                //insert last played stage from the server into welderstats
                                if (useServerSFLValue) {
                                	// The server's stage number replaces the local last-played
                                	// stage, and the stats are saved before the flag is cleared.
                                	int lastStagePlayed = gameData.getInt("startFromLevel");
                                	Welder.stats.putStat(Stat.lastPlayedStageNum, lastStagePlayed);
                                    Welder.stats.saveData();
                                	// Clearing the flag means the server stage applies once; the
                                	// save below writes the cleared flag back.
                                	gameData.put("updateDeviceSFL", false);
                                }

                                //flag global variable updateDeviceGW to false in the parse server
                                if (useServerGWValue) {
                                    gameData.put("updateDeviceGW", false);
                                }
                                
                                // The row is saved only when a flag was cleared, so a plain fetch
                                // writes nothing.
                                if (useServerGWValue || useServerSFLValue) {
	                                gameData.saveInBackground(new SaveCallback() {
	            						public void done(ParseException e) {
	            							if (e == null) {
	            								Gdx.app.log("Parse", "successfully saved data to PARSE server");
	            							} else {
	            								Gdx.app.log("Parse", String.format("Error creating Parse data: %s", e.getMessage()));
	            							}
	            						}
	            					});
		    				    }
                            }
                        } else {
                            Gdx.app.log("Parse",String.format("Error finding Parse data: %s", e.getMessage()));
                        }
			        }
			    });
			    
		    }
		});
	}
	
	@Override
	public void saveDataToParse() {
		uiThread.post(new Runnable() {
			public void run() {
				ParseQuery query = getParseQuery();
			    query.findInBackground(new FindCallback() {
			        public void done(List<ParseObject> objects, ParseException e) {
			            if (e == null) {
			            	boolean useServerValue = false; 
			            	ParseObject gameData;
			                // The first matching row is reused, and useServerValue is read from
			                // it.
			                if (objects.size() > 0) {
			                    Gdx.app.log("Parse", "Successfully retrieved " + objects.size() + " scores.");
			                    gameData = objects.get(0);
			                    useServerValue = gameData.getBoolean("updateDeviceGW");
			                } else {
			                	// this is the first time the app sent data to the server.
			                	// create new parse Object and populate with new values.
			                	gameData = new ParseObject("welderAndroidData");
			                	gameData.put("playerDevice", getDeviceId());
			                	gameData.put("firstInstallVersion", getVersionName());
			                	gameData.put("updateDeviceGW", false);
			                	gameData.put("updateDeviceSFL", false);
			                	// A new row starts with both update flags false and stage 1.
			                	gameData.put("startFromLevel", 1);
			                }
			            	
			            	// use the 1 and 2 suffix to denote levels for different powerups.
			            	gameData.put("purchased_brokenmode", Welder.gigawattMgr.isBrokenModePurchased());
			            	gameData.put("PP_bonus_twitter", Welder.gigawattMgr.hasBonusTwitter());
			            	// Each upgrade level is stored as two booleans, for example level 1
			            	// gives _1 true and _2 false, and level 2 gives both true.
			            	gameData.put("PP_upgrade_8ltr_1", GigawattUpgrade.MAX_WORD_LENGTH.getLevel() >= 1);
			            	gameData.put("PP_upgrade_8ltr_2", GigawattUpgrade.MAX_WORD_LENGTH.getLevel() >= 2);
			            	gameData.put("PP_upgrade_GWtile_1", GigawattUpgrade.TILE_VALUE.getLevel() >= 1);
			            	gameData.put("PP_upgrade_GWtile_2", GigawattUpgrade.TILE_VALUE.getLevel() >= 2);
			            	gameData.put("PP_upgrade_EOL1", GigawattUpgrade.BONUS_START_SWAPS.getLevel() >= 1);
			            	gameData.put("PP_upgrade_EOL2", GigawattUpgrade.BONUS_START_SWAPS.getLevel() >= 2);
			            	
			            	// Store debugging info
			            	gameData.put("currentVersion", getVersionName());
			            	gameData.put("gigawatts", Welder.gigawattMgr.getNumGigawatts());
			            	
			            	// If server is flagged to use its stored value, then return immediately
			            	if (useServerValue) {
			            		// The puts above change only the local object; nothing is saved,
			            		// so the server keeps its values, gigawatts included, until
			            		// fetchDataFromParse clears the flag.
			            		return;
			            	}
			            	
			                gameData.saveInBackground(new SaveCallback() {
								public void done(ParseException e) {
									if (e == null) {
										Gdx.app.log("Parse", "successfully saved data to PARSE server");
									} else {
										Gdx.app.log("Parse", "Error creating Parse data: " + e.getMessage());
									}
								}
							});
			            } else {
			                Gdx.app.log("Parse", String.format("Error finding Parse data: %s", e.getMessage()));
			            }
			        }
			    });
				
		    }
		});
	}

	@Override
	public void deleteParseServerData() {
		uiThread.post(new Runnable() {
			public void run() {
				ParseQuery query = getParseQuery();
			    query.findInBackground(new FindCallback() {
			        public void done(List<ParseObject> objects, ParseException e) {
			            if (e == null) {
			                // Unlike fetch and save, which use only the first row, this deletes
			                // every row that matches the device.
			                for (int i = 0; i < objects.size(); i++) {
			                    ParseObject object = objects.get(i);
			                    object.deleteInBackground();
			                }
			            } else {
			                Gdx.app.log("Parse",String.format("Error finding Parse data: %s", e.getMessage()));
			            }
			        }
			    });
			}
		});
	}

	@Override
	public void prompt(final String msg, final PromptResult result) {
		uiThread.post(new Runnable() {
			  public void run() {

				  // Only the OK button reports input; closing the dialog any other way gives no
				  // callback.
				  AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
				  alert.setMessage(msg);

				  // Set an EditText view to get user input 
				  final EditText input = new EditText(appContext);
				  alert.setView(input);

				  alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton) {
				    if (result != null) {
				    	result.onInput(input.getText().toString());
				    }
				  }});
				  alert.show();
			    }
			});
	}

	/*****************************************
	 * NETWORK STUFF
	 *****************************************/
	
	@Override
	public boolean isNetworkAvailable() {
	    // The check is delegated to AndroidUtils using the application context.
	    return AndroidUtils.isNetworkAvailable(appContext);
	}

	// ************* STOREFRONT *******************
	
	@Override
	public void purchaseGigawatts(String gigawattSku) {
		// The Storefront runs the purchase flow for the given SKU; nothing is posted here.
		store.purchaseSku(gigawattSku);
	}
	
	@Override
	public void fetchStorefrontData() {
		store.fetchSkuData();
	}
	
	@Override
	public void onMainMenu() {
		// init Swarm
		uiThread.post(new Runnable() {
			  public void run() {
				  swarmMgr.initSwarm();  
			  }
		});
	}

	@TargetApi(4)
	@Override
	/**
	 * Returns true if this application was built in debug mode
	 */
	public boolean isBuildDebuggable() {
    	// FLAG_DEBUGGABLE mirrors the debuggable setting the app was built with.
    	int flags = appContext.getApplicationInfo().flags;
    	return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	@Override
	public String getPlatformName() {
		// The string key is built from the starter's platform name, for example "android" gives
		// "platform_android".
		return Welder.strings.get("platform_" + starter.getPlatformName());
	}

	@Override
	public String getStorefrontName() {
		return Welder.strings.get("storefront_" + starter.getPlatformName());
	}
	
	@Override
	public String getAppStoreUrl() {
		return starter.getAppStoreUrl();
	}

	@Override
	public void quitGame() {
		// Finishing the starter Activity ends the game screen it hosts.
		this.starter.finish();
	}

	/**
	 * Login results go to SessionEvents, and a cancel is reported as a login error with its own
	 * message.
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {
	    public void onComplete(Bundle values) {
	        SessionEvents.onLoginSuccess();
	    }

	    public void onFacebookError(FacebookError error) {
	        SessionEvents.onLoginError(error.getMessage());
	    }
	    
	    public void onError(DialogError error) {
	        SessionEvents.onLoginError(error.getMessage());
	    }

		@Override
		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
		}
	}
	
	private class LogoutRequestListener extends BaseRequestListener {
        /**
         * Fires once the async logout started in fbLogin returns.
         */
        public void onComplete(String response, Object state) {
        	SessionEvents.onLogoutFinish();
        }
    }
	
	public class PublishDialogListener extends BaseDialogListener {

        public void onComplete(Bundle values) {
            // post_id is present only when the user actually posted from the feed dialog.
            final String postId = values.getString("post_id");
            if (postId != null) {
            	Gdx.app.log("Facebook", "Dialog Success! post_id=" + postId);
            } else {
            	Gdx.app.log("Facebook", "No wall post made");
            }
        }
    }
	
	public class WordRequestListener extends BaseRequestListener {
		/**
		 * Kept so the success alert can name the word that was posted.
		 */
		private final String word;		
		
		public WordRequestListener(String word) {
			this.word = word;
		}
		
	    public void onComplete(final String response, final Object state) {
	        Gdx.app.log("Facebook", "Response: " + response.toString());           
	        // alert posts to the handler, so the dialog is built on its thread whichever thread
	        // delivers this response; the empty title and null result give a plain notice.
	        alert("", Welder.strings.get("fb_word_success", word), null);
	    }
	}
}
