/*
 * Keeps the user-profile combo buttons in step with the stored user slots: each added button takes
 * the next slot ID, and its name and active flag come from the activity's user preferences. A tap
 * saves a changed name as that slot's user and marks it active. A delete, after a yes/no dialog,
 * wipes the slot and moves the active mark to whatever user the preferences then hold. Both paths
 * end by notifying the registered update listener, if one is set.
 */
package com.syreno.angryballoonsworld.presenter.buttons;

import android.content.DialogInterface;

import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.Utils;
import com.syreno.angryballoonsworld.interfaces.IComboButton;
import com.syreno.angryballoonsworld.interfaces.IDeleteListener;
import com.syreno.angryballoonsworld.interfaces.IOnUpdateListener;
import com.syreno.angryballoonsworld.interfaces.ITapListener;

import java.util.ArrayList;

public class UserButtons implements ITapListener, IDeleteListener{
	
	public UserButtons(BaseGameActivity pContext){
		mActivity = pContext;
	}
	
	private BaseGameActivity mActivity;
	
	private ArrayList<IComboButton> mButtons = new ArrayList<IComboButton>();
	
	public void setOnUpdateListener(IOnUpdateListener pListener){
		this.mListener = pListener;
	}
	
	private IOnUpdateListener mListener;
	
	public void addComboButton(IComboButton pButton){
		// IDs start at 1, so the first button added gets slot 1 and the third gets slot 3; a
		// button's list index is always its ID minus 1.
		int ID = mButtons.size()+1;
		boolean isActive = false;
		
		// An active user of 0 matches no ID, so every button starts inactive when no user is
		// active.
		if(mActivity.getUserPreferences().getActiveUser()==ID){
			isActive = true;
		}
		
		pButton.setActive(isActive);
		
		//Set name for the button.
		pButton.setName(mActivity.getUserPreferences().getUser(ID));
		
		//Set ID for the button.
		pButton.setID(ID);
		
		//Set on select listener.
		pButton.setSelectListener(this);
		
		//Set deleteion listener.
		pButton.setDeleteListener(this);
		
		//Add the button to list.
		mButtons.add(pButton);
		
	}
	
	@Override
	public void onTap(final Object pSender) {
		IComboButton b = (IComboButton) pSender;
		
		// Only a name that differs from the stored one is saved, and newUser also makes that slot
		// the active user.
		if(!mActivity.getUserPreferences().getUser(b.getID()).equals(b.getName())){
			// A failure to save is printed and otherwise ignored, and the button is still marked
			// active below.
			try {
				mActivity.getUserPreferences().newUser(b.getID(), b.getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		this.setActive(b.getID());
		
		this.onUpdate();
	}

	@Override
	public void onDelete(final Object pSender) {
		// Nothing is deleted unless the user confirms, since the work runs later in the dialog's
		// click handler.
		Utils.showYesNoDialog(mActivity, "Delete","Are you sure you want to remove all data related to this profile?", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
	
				IComboButton b = (IComboButton) pSender;
				try {
					mActivity.getUserPreferences().deleteUser(b.getID());
				} catch (Exception e) {
					e.printStackTrace();
				}
		
				b.setActive(false);
				b.setName("");	
				
				// The user made active in its place, if any, is marked and its settings applied.
				if(mActivity.getUserPreferences().getActiveUser()!=0){
					setActive(mActivity.getUserPreferences().getActiveUser());
				}
				onUpdate();
			}
		});		
	}

	/**
	 * Clears buttons 1 to 3 (indices 0 to 2), marks the button at index pID minus 1 and stores pID
	 * as the active user, so pID must be 1, 2 or 3.
	 */
	private void setActive(int pID) {

		for(int i=1;i<4;i++){
			mButtons.get(i-1).setActive(false);
		}
		
		mButtons.get(pID-1).setActive(true);
		
		mActivity.getUserPreferences().setActiveUser(pID);
	}
	
	public IComboButton getButton(int i){
		return mButtons.get(i);
	}

	public void onUpdate() {
		if(mListener!=null){
			mListener.onUpdate(this);
		}
	}
	
}
