/*
 * A slot button that shows a name label and a delete icon, with tile 1 or 0 showing whether the
 * slot is active. On a touch release, a hit on the delete icon goes to the delete listener. An
 * unnamed slot instead opens a name dialog on the Android UI thread, and a named slot goes to the
 * select listener. The opened flag blocks further releases from acting while the dialog is up.
 * Subclasses supply the Activity that hosts the dialog.
 */
package com.syreno.angryballoonsworld.view.buttons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.syreno.angryballoonsworld.R;
import com.syreno.angryballoonsworld.interfaces.IComboButton;
import com.syreno.angryballoonsworld.interfaces.IDeleteListener;
import com.syreno.angryballoonsworld.interfaces.ITapListener;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class ComboButton extends AnimatedSprite implements IComboButton {

	private ITapListener mSelectListener;
	private IDeleteListener mDeleteListener;

	private ChangeableText mText;
	private Sprite mDelete;

	private String mName;
	private int mID;
	/**
	 * Tile state and label are derived from this field and mName only when update runs.
	 */
	private boolean mActive;

	/**
	 * True from the moment the name dialog is requested until it is confirmed or cancelled.
	 */
	private boolean opened;
	
	public ComboButton(float pX, float pY, TiledTextureRegion buttonTextureRegion,
			TextureRegion deleteTextureRegion, Font font) {
		super(pX, pY, buttonTextureRegion.clone());

		// The label has room for 14 characters, the same limit the name dialog applies to input.
		mText = new ChangeableText(0, 0, font, "<empty>", 14);
		// Left inset of 7, centered vertically: for a button 100 high and text 30 high, the label
		// sits at y 35.
		mText.setPosition(7, (getHeight() - mText.getHeight()) / 2);
		attachChild(mText);

		mDelete = new Sprite(0, 0, deleteTextureRegion);
		// Right-aligned 5 pixels inside the button edge and centered vertically.
		mDelete.setPosition(getWidth() - mDelete.getWidth() - 5,
				(getHeight() - mDelete.getHeight()) / 2);
		attachChild(mDelete);
	}

	private void update() {
		if (mActive) {
			setCurrentTileIndex(1);
		} else {
			setCurrentTileIndex(0);
		}
		
		// A null or empty name shows the placeholder text, so an unnamed slot never has a blank
		// label.
		if ("".equals(mName) || mName == null)
			mText.setText("<empty>");
		else
			mText.setText(mName);
	}

	@Override
	public void setSelectListener(ITapListener listener) {
		mSelectListener = listener;
	}

	@Override
	public void setDeleteListener(IDeleteListener listener) {
		mDeleteListener = listener;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = true;

		// While the dialog is open, releases fall through to the base handler, so a second dialog
		// cannot be stacked.
		if (!opened && pSceneTouchEvent.isActionUp()) {
			// Hit-tests the delete sprite with the scene coordinates of the touch.
			if (mDelete.contains(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				if (mDeleteListener != null) {
					mDeleteListener.onDelete(this);
				}
			} else if ("".equals(mName) || mName == null) {
					opened = true;
					getNameAlert();
			} else {
				if (mSelectListener != null) {
					mSelectListener.onTap(this);
				}
			}
		} else {
			handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
					pTouchAreaLocalY);
		}

		return handled;
	}

	private void getNameAlert() {
		// Dialogs must be built on the Android UI thread, so construction is posted there from the
		// engine's touch thread.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

				alert.setTitle("Player Profile");
				alert.setMessage("Please, enter your player name!");
				alert.setIcon(R.drawable.ic_launcher);

				final EditText input = new EditText(getActivity());
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(14);
				input.setFilters(FilterArray);

				input.setText("");

				alert.setView(input);

				alert.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Input that is blank after trimming leaves the name unchanged and
								// notifies no one. Otherwise the untrimmed text is stored.
								if (!input.getText().toString().trim()
										.equals("")) {
									// Assigned directly without calling update, so the label
									// changes only when setName or setActive next runs.
									mName = input.getText().toString();

									if (mSelectListener != null) {
										mSelectListener.onTap(ComboButton.this);
									}
								}
								// Cleared on both OK and cancel, so the button accepts taps again
								// after the dialog closes.
								opened = false;
							}
						});
				
				alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						opened = false;						
					}
				});

				alert.create().show();
			}
		});
	}

	@Override
	public IComboButton setActive(boolean active) {
		mActive = active;
		update();
		return this;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public int getID() {
		return mID;
	}

	@Override
	public IComboButton setID(int ID) {
		mID = ID;
		return this;
	}

	@Override
	public IComboButton setName(String name) {
		mName = name;
		update();
		return this;
	}

	/**
	 * Supplies the Activity used to host and run the name dialog.
	 */
	protected abstract Activity getActivity();
}
