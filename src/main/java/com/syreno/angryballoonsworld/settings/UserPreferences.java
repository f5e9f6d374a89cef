package com.syreno.angryballoonsworld.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import java.util.Map;

/**
 * Class saving and loading user preferences. It will enable the mechanism of having different users.
 *
 * The user names and the active user are stored in the shared preferences file "&lt;package&gt;.users",
 * the preferences of each user in "&lt;package&gt;.users.&lt;id&gt;".
 */
public class UserPreferences {
	
	public static final String HIGH_SCORE = "_high_score";
	public static final String	LAST_LEVEL_UNLOCKED = "last_level";
	
	public static final String 	MUSIC = "music";
	public static final String SOUND_EFFECTS = "sfx";
	public static final String GAME_STARTED = "game_started";
	public static final String TUTORIAL_LIST = "tutorial_list";
	
	//using android pure sharedpreferences
	private SharedPreferences mUsersPreference;

    //used to reference the preferences of the user.
	private SharedPreferences mUserPreferences;
	
	//The activity in which we use this class.
	private Activity mActivity ;
	
	//The map used as provider inside the class.
	private Map<String,?> mAllUserPreferences;

	/**
	 * These are the slot names. An empty string marks a free slot, and getUser returns "" for IDs
	 * outside 1 to 3.
	 */
	private String mUser1;

	private String mUser2;

	private String mUser3;

	/**
	 * 0 means no active user. In that case no per-user file is loaded and the getters return their
	 * defaults.
	 */
	private int mActiveUser;

	public String getUser(int pID){
	
		switch(pID){
			case 1:
				return mUser1;
				
			case 2:
				return mUser2;
				
			case 3:
				return mUser3;
		}
		
		return "";
	}
	
	public void newUser(int pID, String pUserName) throws Exception{
		this.setNewUser(pID, pUserName);
	}
	
	public void deleteUser(int pID) throws Exception{
		this.removeUser(pID);
	}
	
	public int getActiveUser(){
		return mActiveUser;
	}
	
	public void setActiveUser(int pID){
		mActiveUser = pID;
		
		// Saved in the users file and followed by a reload, so the per-user preferences switch to
		// the new slot's file.
		commitEditor(mUsersPreference.edit().putInt("ActiveUser", pID));
		
		invalidate();
	};
	  
	/**
	 * Returns a pure object. This must be cast to the actual type.
	 * @param pKey The key for preference.
	 * @return The object/ null.
	 */
	public Object getPreference(String pKey){
		return mAllUserPreferences != null ? mAllUserPreferences.get(pKey) : null;
	}
	
	public Integer getInteger(String pKey,Integer pDefault){
		// A stored value of another type makes the cast throw ClassCastException. A missing key
		// gives pDefault.
		return mAllUserPreferences != null ? (mAllUserPreferences.get(pKey)!=null?(Integer)mAllUserPreferences.get(pKey):pDefault) : pDefault;
	}
	
	public Boolean getBoolean(String pKey,Boolean pDefault){
		return mAllUserPreferences != null ? (mAllUserPreferences.get(pKey)!=null?(Boolean)mAllUserPreferences.get(pKey):pDefault) : pDefault;
	}
	
	public String getString(String pKey,String pDefault){
		return mAllUserPreferences != null ? (mAllUserPreferences.get(pKey) !=null ? (String)mAllUserPreferences.get(pKey) : pDefault) : pDefault;
	}
	
	public void setPreference(String pKey,Object pValue){
		this.saveUserPreferences(pKey, pValue);
	}
	
	/**
	 * Constructor for creating a user preferences class using a special package for saving the preferences.
	 * @param pActivity the activity in which the resources are present.
	 */
	public UserPreferences(Activity pActivity){
		
		mActivity = pActivity;
		
		loadUsers();
		
		loadUserPreferences();
	}

	
	private void loadUsers(){
		// MODE_MULTI_PROCESS makes getSharedPreferences reload the file, so writes made by other
		// processes are seen.
		mUsersPreference = mActivity.getSharedPreferences(mActivity.getPackageName()+".users", Context.MODE_MULTI_PROCESS);
	
		mUser1 = mUsersPreference.getString("User1", "");
		mUser2 = mUsersPreference.getString("User2", "");
		mUser3 = mUsersPreference.getString("User3", "");
		
		mActiveUser = mUsersPreference.getInt("ActiveUser", 0);
	}
	
	private void loadUserPreferences(){
		if(mActiveUser!=0){
			mUserPreferences = mActivity.getSharedPreferences(mActivity.getPackageName()+".users."+mActiveUser, Context.MODE_MULTI_PROCESS);
			mAllUserPreferences = mUserPreferences.getAll();
		}else{
			mUserPreferences = null;
			mAllUserPreferences = null;
		}
	}
	
	private void saveUserPreferences(String pKey,Object pValue){
		// Does nothing while no user is active. Only Boolean, Integer and String values are
		// written. Any other type leaves e null and nothing is saved.
		if(mUserPreferences!=null){

			Editor e = null;
		
			if(pValue instanceof Boolean){
				e = mUserPreferences.edit().putBoolean(pKey, (Boolean)pValue);
			}else if(pValue instanceof Integer){
				e = mUserPreferences.edit().putInt(pKey, (Integer)pValue);
			}else if(pValue instanceof String){
				e = mUserPreferences.edit().putString(pKey, (String)pValue);
			}

			//Commit the editor.
			commitEditor(e);
			
			//Reload the users and their preferences.
			invalidate();
		}
	}

	/**
	 * Specific method for accessing preferences committing. Higher APIs uses the apply() function and not commit() because it's faster and done in a separate thread.
	 * @param e The editor object used for making changes to the preferences.
	 */
	private void commitEditor(Editor e) {

		if(e!=null){
			
			// apply() exists from API 9. It updates memory at once and writes to disk in the
			// background, while commit() writes synchronously.
			if(Build.VERSION.SDK_INT>=9){
				e.apply();
			}else{
				e.commit();
			}
		}
	}

	/**
	 * Create new user with the specified id.
	 * @param pID the specified id, can be 1,2 or 3. works only for keys: User1, User2, User3.
	 * @param name the user name.
	 */
	private void setNewUser(int pID, String name) throws Exception{
		
		Editor e = null;
		
		switch(pID){
			case 1:
				e = mUsersPreference.edit().putString("User1", name);
				mUser1 = name;
				break;
				
			case 2:
				e = mUsersPreference.edit().putString("User2", name);
				mUser2 = name;
				break;
				
			case 3:
				e = mUsersPreference.edit().putString("User3", name);
				mUser3 = name;
				break;
			
			default:
				// Only slots 1 to 3 exist, so any other ID fails before anything is written.
				throw new Exception("User ID wrong");		
		}
		
		//Commit the editor.
		commitEditor(e);

		//Set the active user.
		setActiveUser(pID);
	
		//Reload the users and their preferences.
		invalidate();
	}
	
	/**
	 * Remove the user with theese parameter and all preferences relating to it.
	 * @param pID the specified user.
	 */
	private void removeUser(int pID) throws Exception{
		Editor e = null;
		
		switch(pID){
			case 1:
				e = mUsersPreference.edit().putString("User1", "");
				mUser1 = "";
				break;
				
			case 2:
				e = mUsersPreference.edit().putString("User2", "");
				mUser2 = "";
				break;
				
			case 3:
				e = mUsersPreference.edit().putString("User3", "");
				mUser3 = "";
				break;
			
			default:
				throw new Exception("User ID wrong");		
		}
		
		//Commit the editor.
		commitEditor(e);
		
		//Clear the preferences of the removed user.
		e = mActivity.getSharedPreferences(mActivity.getPackageName()+".users."+pID, Context.MODE_MULTI_PROCESS).edit().clear();
		
		//Commit the editor.
		commitEditor(e);
	
		boolean hasFound = false;
		
		//Set the active user.
		if(mActiveUser==pID){
			for(int i=1;i<=3;i++){
				if(!"".equals(getUser(i))){
					hasFound = true;
					
					setActiveUser(i);
					break;
				}
			}
		}
		
		if(mActiveUser==pID && !hasFound){
			setActiveUser(0);
		}
		
		//Reload the users and their preferences.
		invalidate();	
	}
	
	/**
	 * Invalidate the preferences for the current user.
	 */
	private void invalidate(){
		// The order matters: the active user must be read before its preferences file can be
		// opened.
		loadUsers();
		loadUserPreferences();
	}
}
