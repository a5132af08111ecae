/*
 * Shows seven day-of-week checkboxes from a layout and converts their states to and from a
 * seven-byte array. Index 0 is Monday and index 6 is Sunday, with 1 meaning checked and 0
 * unchecked. The constructor must run first so that the checkboxes are found. getChecks then
 * writes into the array given to the constructor, while setChecks only reads the array it is
 * passed.
 */
package com.smarthome.entity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.smarthome.mp.R;

public class WeekSetDialog extends LinearLayout{
    private CheckBox MondayCB,TuesdayCB,WednesdayCB,ThursdayCB,
					 FridayCB,SaturdayCB,SundayCB;
	/**
	 * The constructor replaces this with its argument, so getChecks writes into the caller's array
	 * and the caller sees the change. That array needs at least seven elements.
	 */
	private byte config[]=new byte[7];
    
    public WeekSetDialog(Context context, byte[] config) {
		super(context);
		this.config=config;
		View.inflate(context, R.layout.dialog_set_week, this);
		findViews();
	}
    
    private void findViews()
    {
    	MondayCB=(CheckBox)findViewById(R.id.MondayCB);
    	TuesdayCB=(CheckBox)findViewById(R.id.TuesdayCB);
    	WednesdayCB=(CheckBox)findViewById(R.id.WednesdayCB);
    	ThursdayCB=(CheckBox)findViewById(R.id.ThursdayCB);
    	FridayCB=(CheckBox)findViewById(R.id.FridayCB);
    	SaturdayCB=(CheckBox)findViewById(R.id.SaturdayCB);
    	SundayCB=(CheckBox)findViewById(R.id.SundayCB);
    }
    
    public byte[] getChecks()
    {
    	
    	if(MondayCB.isChecked())  
		   config[0]=1; else config[0]=0;
    	if(TuesdayCB.isChecked())
		   config[1]=1; else config[1]=0; 
    	if(WednesdayCB.isChecked())
		   config[2]=1; else config[2]=0; 
    	if(ThursdayCB.isChecked()) 
		   config[3]=1; else config[3]=0; 
    	if(FridayCB.isChecked())
		   config[4]=1; else config[4]=0;
    	if(SaturdayCB.isChecked())
		   config[5]=1; else config[5]=0;
    	if(SundayCB.isChecked())   
		   config[6]=1; else config[6]=0;

		return config; 
    }
    /**
     * Only a value of exactly 1 checks a box; 0 or any other byte unchecks it, so {1,0,0,0,0,0,2}
     * checks Monday alone. An array shorter than seven throws.
     */
    public void setChecks(byte[] config)
    {
    	if(config[0]==1)  
		   MondayCB.setChecked(true);
    	else MondayCB.setChecked(false); 
    	if(config[1]==1)
		   TuesdayCB.setChecked(true);
    	else TuesdayCB.setChecked(false);
    	if(config[2]==1)
		   WednesdayCB.setChecked(true);
    	else WednesdayCB.setChecked(false);
    	if(config[3]==1) 
		   ThursdayCB.setChecked(true);
    	else ThursdayCB.setChecked(false);
    	if(config[4]==1)
		   FridayCB.setChecked(true);
    	else FridayCB.setChecked(false);
    	if(config[5]==1)
		   SaturdayCB.setChecked(true);
    	else SaturdayCB.setChecked(false);
    	if(config[6]==1)
		   SundayCB.setChecked(true);
    	else SundayCB.setChecked(false);

    }

  
}
