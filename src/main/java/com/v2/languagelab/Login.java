/*
 * Runs the sign-in screen against a local SQLite file opened through the SQLDroid JDBC driver.
 * onCreate first copies the bundled V2LL.db asset into app storage if no copy exists. It then
 * pre-fills the fields from any user row flagged remember=1, starts the ads SDK, and loads the
 * banner once the SDK is ready. The login button counts rows that match the typed name and
 * password; on a match it can move the remember flag to that user, and then it opens MainMenu. The
 * create button adds a user, up to three rows. Each database action opens its own connection and
 * closes it in a finally block, and the rem field carries the switch state between them.
 */
package com.v2.languagelab;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

public class Login extends Activity
{
	public AutoCompleteTextView username;
	public EditText password;
	/**
	 * Holds 1 while the remember switch is on, else 0; it is set from the database in onCreate and
	 * by the switch listener, and both buttons read it.
	 */
	public int rem;
	public Button login,createuser;
	 public AdView adView;
	 /**
	  * Holds the last click-sound player so that playClickSound can release it before making the
	  * next one.
	  */
	 public MediaPlayer mp;
	 
	
	  
	@Override
	public void onCreate(final Bundle savedInstanceState) 
	{
         super.onCreate(savedInstanceState);
         setContentView(R.layout.login);
         try {
			// The copy happens only when the file is absent, so later launches keep whatever users
			// and flags were written to it.
			File file=new File(getFilesDir()+"/V2LL.db");
			if(!file.exists())
			{
				InputStream is = this.getApplicationContext().getAssets().open("V2LL.db");
				OutputStream os = new FileOutputStream(getFilesDir()+"/V2LL.db");
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
				// bytes is written as soon as it is read.
				while ((length = is.read(buffer)) > 0) {
				    os.write(buffer, 0, length);
				}

				//Close the streams
				os.flush();
				os.close();
				is.close();
				}
		} catch (Exception e1) { 
			// A failed copy only shows a message, and onCreate carries on with the rest of the
			// setup.
			Toast t=Toast.makeText(getApplicationContext(),"Corrupted installation, please reinstall.",Toast.LENGTH_LONG);
			t.show();
		}
         rem=0;
         Switch rememberme=findViewById(R.id.switch2);
         login= findViewById(R.id.button);
         username=findViewById(R.id.editText);
         password=findViewById(R.id.editText2);
         Button help=findViewById(R.id.button3);
         createuser=findViewById(R.id.button2);
         Connection con=null;
         try
         {
         	// The driver is loaded by name and registered before each connection; the same two
         	// steps repeat in both button handlers.
         	DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
         	con=DriverManager.getConnection("jdbc:sqldroid:"+this.getFilesDir()+"/V2LL.db");
	        Statement statement1 = con.createStatement();
	        // If several rows are flagged, the loop leaves the fields holding the last one read.
	        ResultSet rs = statement1.executeQuery("Select * from user where remember=1");
	        	while(rs.next())
	        	{
	        		username.setText(rs.getString(1)); 
	        		password.setText(rs.getString(2));
	        		rem=1;
	        		// The switch listener is attached further down, so this call does not trigger
	        		// it; rem is set directly above instead.
	        		rememberme.setChecked(true);
	        	}
         }
         catch(Exception e)	
         {
         	Toast t=Toast.makeText(getApplicationContext(),"Corrupted installation, please reinstall.",Toast.LENGTH_LONG);
 			t.show();
         }
         finally
         {
         	try { if (con != null) con.close(); } catch (Exception ignored) { }
         }
         // The banner is looked up and loaded only in the completion callback, so no ad request is
         // made before the SDK reports that initialisation is complete.
         MobileAds.initialize(Login.this, new OnInitializationCompleteListener() {
                 @Override
                 public void onInitializationComplete(InitializationStatus initializationStatus) {
                     // Get map of adapter status
                     Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
                     // Iterate through map
                     for(String adapterClass: adapterStatusMap.keySet()){
                         AdapterStatus adapterStatus = adapterStatusMap.get(adapterClass);

                             String description = adapterStatus.getDescription(); // string describing network adapter
                             int latency = adapterStatus.getLatency();
                       Log.d( "MyApp",  String.format("Adapter name: %s, Description: %s, Latency: %d, Init: %s", adapterClass, description, latency,adapterStatus.getInitializationState().toString() ));
                     }
                     adView =findViewById(R.id.adView);
                
                     
                     AdRequest adr = new AdRequest.Builder().build();
                     adView.loadAd(adr);
                          }
                });
         
         login.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View v) {
            	 playClickSound(Login.this);
            	 Connection con=null;
            	 try
            	 {
	                DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
	            	con=DriverManager.getConnection("jdbc:sqldroid:"+Login.this.getFilesDir()+"/V2LL.db");
	            	Statement statement = con.createStatement();
	            	// Name and password are bound as parameters, and a match is tested by counting
	            	// rows rather than reading them.
	            	PreparedStatement countStatement = con.prepareStatement("SELECT count(*) FROM user where username=? and password =?");
	            	countStatement.setString(1, username.getText().toString());
	            	countStatement.setString(2, password.getText().toString());
	                ResultSet rs = countStatement.executeQuery();
		               
	                int count=0;
	                
	                while(rs.next())
	                {
	                	count=rs.getInt(1);
	                }
	                // A count of 0 means no row has this exact name and password pair.
	                if(count==0)
	                {
	                	
	                	Toast t=Toast.makeText(getApplicationContext(),"Not found.",Toast.LENGTH_LONG);
	                	t.show();
	                }
	                else
	                {
	                	if(rem==1)
	                	{
	                		// All flags are cleared first so that, after this login, the rows
	                		// matching this name and password are the only ones with remember=1.
	                		statement.execute("update user set remember=0");
	                		PreparedStatement rememberStatement = con.prepareStatement("update user set remember=1 where username=? and password =?");
	                		rememberStatement.setString(1, username.getText().toString());
	                		rememberStatement.setString(2, password.getText().toString());
	                		rememberStatement.execute();
	                	}
	                	Toast t=Toast.makeText(getApplicationContext(),"Welcome back "+username.getText().toString()+"!",Toast.LENGTH_LONG);
	                	t.show();
	        	        Intent j;
	        	        j=new Intent(Login.this, MainMenu.class);
	        	        // MainMenu receives the typed name under Username, the same key the menus
	        	        // read back.
	        	        j.putExtra("Username",username.getText().toString());
	        	        startActivity(j);
	                } // else end
	            }
		         catch(Exception e)
		         {
		        	 // Any failure in loading the driver, running the query or doing the update
		        	 // ends here, with the same message as a failed install.
		        	 Toast t=Toast.makeText(getApplicationContext(),"Corrupted installation, please reinstall.",Toast.LENGTH_LONG);
		 			t.show();
		        	 
		         }
		         finally
		         {
		        	 try { if (con != null) con.close(); } catch (Exception ignored) { }
		         }
		         
             }
         });
         
         rememberme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        	
        	@Override
        	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				    	// Reads the switch itself rather than isChecked; both give the same state
				    	// here.
				    	if(rememberme.isChecked())
				    		rem=1;
				    	else
				    		rem=0;
					}

		});
         
         createuser.setOnClickListener(new View.OnClickListener() {
             
             @Override
             public void onClick(View v) {
            	 playClickSound(Login.this);
            	 Connection con=null;
            	 try
            	 {
	                DriverManager.registerDriver((Driver) Class.forName("org.sqldroid.SQLDroidDriver").newInstance());
	            	con=DriverManager.getConnection("jdbc:sqldroid:"+Login.this.getFilesDir()+"/V2LL.db");
	
	                // Empty fields are rejected before any query runs, though the connection is
	                // already open and is still closed in finally.
	                if(username.getText().toString().length()==0||(password.getText().toString().length()==0))
	                {
						Toast t=Toast.makeText(getApplicationContext(),"Please fill username and password before tapping \"Create User\"",Toast.LENGTH_LONG);
     					t.show();
	                }
	                else
	                {
	                	Statement statement = con.createStatement();
	                	ResultSet rs = statement.executeQuery("Select count(*) from user");
	                	int count=0,number=0;
		                while(rs.next())
		                {
		                	number=rs.getInt(1);
		                }
		                // number is the current row count; 0, 1 or 2 allow an insert, so at most
		                // three users can exist through this path.
		                if(number>2)
		                {
	                	
	                		Toast t=Toast.makeText(getApplicationContext(),"You have created the maximum number of users.(3)",Toast.LENGTH_LONG);
	                		t.show();
		                }	
		                else
		                {
			                PreparedStatement existsStatement = con.prepareStatement("Select count(username) from user where username=?");
			                existsStatement.setString(1, username.getText().toString());
			                rs = existsStatement.executeQuery();
			                while(rs.next())
			                {
			                	count=rs.getInt(1);
			                }
			                // Names must be unique; the password plays no part in this check.
			                if(count>0)
			                {
			                	Toast t=Toast.makeText(getApplicationContext(),"User already exists.",Toast.LENGTH_LONG);
			                	t.show();
			                }
			                else
			                {	
			                	// Values go in by position, so they must follow the table's column
			                	// order: name, password, remember flag, then the label below.
			                	PreparedStatement insertStatement = con.prepareStatement("insert into user values(?,?,?,?)");
			                	insertStatement.setString(1, username.getText().toString());
			                	insertStatement.setString(2, password.getText().toString());
			                	// The new row takes the current switch state as its remember flag.
			                	insertStatement.setInt(3, rem);
			                	// The label is built from the count before the insert; for
			                	// example, with 2 existing users the new row gets Col3.
			                	insertStatement.setString(4, "Col"+(number+1));
			                	insertStatement.execute();
								Toast t=Toast.makeText(getApplicationContext(),"User created.",Toast.LENGTH_LONG);
								t.show();
			                }	
		                }
		                	
	                }
            	 }
            	 catch(Exception e)
            	 {
						// Unlike the other handlers, a failure here shows a message specific to
						// creating a user.
						Toast t=Toast.makeText(getApplicationContext(),"Failed to create user. Check that username and password are set.",Toast.LENGTH_LONG);
				 		t.show();
            	 }
            	 finally
            	 {
            		 try { if (con != null) con.close(); } catch (Exception ignored) { }
            	 }
             }
         });
         
         help.setOnClickListener(new View.OnClickListener() {
             
             @Override
             public void onClick(View v) {
            	 playClickSound(Login.this);
            	 Intent i=new Intent(Login.this,Help.class);
            	 // The help screen receives val 4 from this screen.
            	 i.putExtra("val", 4);
            	 startActivity(i); 
             }
         });
   }
	/**
	 * Releases the previous player, then creates a new one on each call and keeps it in mp.
	 */
	public static void playClickSound(Login login)
	{
		if (login.mp != null)
			login.mp.release();
		// A click that arrives while the previous sound is still playing cuts that sound off,
		// because release stops it.
		login.mp=MediaPlayer.create(login , R.raw.click_sound);
		if (login.mp.isPlaying()) {
            login.mp.stop();
		}
        login.mp.start();
	}
}
