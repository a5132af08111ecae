/*
 * Shows one location row whose left and right arrows step through that location's keys, updating
 * the key name and a point icon. Tapping the key name builds a command string with a checksum and
 * sends it through the shared static client. A background thread cuts received text into frames
 * and maps their location and device codes to names through string arrays and files. It posts open
 * or closed state to the handler and speaks a short summary. The adapter and its listeners all
 * read and write singleLocationItem and singleLocationKeys, so both must be set before the list is
 * drawn.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.util.FileUtil;
import java.util.ArrayList;
import java.util.Map;

public class HomeActivity extends Activity implements View.OnTouchListener {
	private ListView locationLV;
	private ArrayList<Map<String, String>> locationList;
	/**
	 * Shared across instances and used without a null check when the key name is tapped, so it
	 * must be assigned before that tap.
	 */
	public static Client client = null;
	private int locationItem_h;
	private String locationCode;
	private Handler handler;
	private int screenWidth;
	private RelativeLayout selectLocationlay;
	private Map<String, String> singleLocationItem;
	/**
	 * Index 0 is the upper bound of the selection and index 1 is the current 1-based selection.
	 * Both are joined into a drawable name, so {3,2} gives "point32".
	 */
	private Integer[] singleLocationKeys;
	static class ViewHolder {
		private LinearLayout locationItemEntitylay,locationItem_rightlay;
		private TextView locationNameTV,keyNamesTV;
		private ImageView pointIV,keyrightIV,keyleftIV;
	}
	
	class SingleLocationLVAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Only one row is ever shown, and only when locationList has more than one entry. An
			// empty or single-entry list gives no rows.
			return locationList.size() <= 1?0:1;
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The comma-separated key names are indexed by selection minus one, so the list needs
			// at least singleLocationKeys[0] entries.
			final String[] keynameStrings = singleLocationItem.get("keyNames").split(",");
			// The name and icon are worked out on every call, so a recycled view still shows the
			// current selection.
			String iconName = "point" + String.valueOf(singleLocationKeys[0])+String.valueOf(singleLocationKeys[1]);
			int icon = getResources().getIdentifier(iconName, "drawable",
					getPackageName());			
			String keyName = keynameStrings[singleLocationKeys[1]-1];
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(HomeActivity.this, R.layout.single_locationlistview_item, null);
		        holder.locationItem_rightlay = (LinearLayout) convertView.findViewById(R.id.locationItem_rightlay); 
		        holder.pointIV = (ImageView)convertView.findViewById(R.id.locationPointIV);
		        holder.keyNamesTV = (TextView)convertView.findViewById(R.id.keyNameTV);
		        holder.keyrightIV = (ImageView)convertView.findViewById(R.id.keyrightIV);
	        	holder.keyleftIV = (ImageView)convertView.findViewById(R.id.keyleftIV);
	        	// A final copy lets the listeners below reach this row's views.
	        	final ViewHolder itemHolder = holder;
		        holder.keyleftIV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Steps down and clamps at 1, so pressing left at key 1 leaves it at 1.
						singleLocationKeys[1]--;
						if(singleLocationKeys[1]< 1)
							singleLocationKeys[1] = 1;
						itemHolder.keyNamesTV.setText(keynameStrings[singleLocationKeys[1]-1]);
						String iconName = "point" + String.valueOf(singleLocationKeys[0])+String.valueOf(singleLocationKeys[1]);
						int icon = getResources().getIdentifier(iconName, "drawable",
								getPackageName());
						itemHolder.pointIV.setImageResource(icon);
					}
				});
		        holder.keyrightIV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Steps up and clamps at the bound in index 0. With {3,3}, pressing right
						// stays at 3.
						singleLocationKeys[1]++;
						if(singleLocationKeys[1] > singleLocationKeys[0])
							singleLocationKeys[1] = singleLocationKeys[0];
						itemHolder.keyNamesTV.setText(keynameStrings[singleLocationKeys[1]-1]);
						String iconName = "point" + String.valueOf(singleLocationKeys[0])+String.valueOf(singleLocationKeys[1]);
						int icon = getResources().getIdentifier(iconName, "drawable",
								getPackageName());
						itemHolder.pointIV.setImageResource(icon);
					}
				});
		        holder.keyNamesTV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String tmpLocationName = singleLocationItem.get("name");
				       	FileUtil keyModesFile = new FileUtil("AmsSmartHome",
								"locationKeyModes.txt");
				       	// The file entry for this location is a comma-separated list whose values
				       	// are parsed as indexes into key_mode_codes.
				       	String[] keyModeNames = (keyModesFile
								.readContentFromSDFile(tmpLocationName)).split(",");
				       	if(!keyModeNames[0].equals("无按键模块")){
				       		String code = "1E0000" + getLocationCode(getlocationNameKey(tmpLocationName));
							String[] modeCodes = getResources().getStringArray(R.array.key_mode_codes); 
							String[] keyCodes = getResources().getStringArray(R.array.key_codes); 
							// With selection 2 this appends modeCodes[parseInt(keyModeNames[1])],
							// then "01", then keyCodes[1], then "07".
							code += modeCodes[Integer.parseInt(keyModeNames[singleLocationKeys[1]-1])] + "01" + keyCodes[singleLocationKeys[1]-1] + "07";
							// The checksum is computed over the whole body before upper-casing, so
							// it sees the body as built.
							code += getCheckSum(code);
							code = code.toUpperCase();
							// When not connected, nothing is sent and connectTip is called
							// instead.
							if (client.isConnect()) {
								startMsgPrompt();
								// frame the command between STX and ETX
								client.SendMsg(((char) 2) + code
										+ ((char) 3));
							} else
								connectTip();
				       	}
					}
				});
				// The row height is overridden only when locationItem_h is nonzero.
				if (locationItem_h != 0) {
					holder.locationItemEntitylay = (LinearLayout) convertView.findViewById(R.id.locationItemEntity);
					LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.locationItemEntitylay
							.getLayoutParams();
					params1.height = locationItem_h;
					holder.locationItemEntitylay.setLayoutParams(params1);
				}
		        holder.locationNameTV = (TextView)convertView.findViewById(R.id.locationNameTV);
		        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.locationNameTV
						.getLayoutParams();
				// The name and the right-hand pane each take half the screen width.
				params.width = screenWidth / 2;		        
		        holder.locationNameTV.setLayoutParams(params);
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.locationItem_rightlay
						.getLayoutParams();
				params2.width = screenWidth / 2;		        
		        holder.locationItem_rightlay.setLayoutParams(params2);
		        // Tapping the name hides the single-location selector and shows the full location
		        // list again.
		        holder.locationNameTV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						selectLocationlay.setVisibility(View.GONE);
						locationLV.setVisibility(View.VISIBLE);
					}
				});
				// Listeners are attached only once per inflated view. They stay correct on reuse
				// because they read the shared selection, not per-row state.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Runs for both new and recycled views, so the values set here always match the
			// current selection.
			holder.keyNamesTV.setText(keyName);
			holder.pointIV.setImageResource(icon);
			holder.locationNameTV.setText(singleLocationItem.get("name"));
			return convertView;
		}
	}
	
	class VoiceCheckPlayThread extends Thread{
		private String code;
		/**
		 * Collects "location + device + state," pieces across all frames, then is spoken once at
		 * the end.
		 */
		private String voiceMsg = "";
		private FileUtil locationNameFile = new FileUtil("AmsSmartHome",
				"locationName.txt");
		public VoiceCheckPlayThread(String code){
			this.code = code;
		}
		@Override
        public void run() {
			// Text is handled in 110-character chunks. A 250-character input gives two chunks of
			// 110, and the final call handles the last 30.
			String tmpCodes ;
			// process the received data in chunks of 110 characters
			do{
				if(code.length() > 110){
					tmpCodes = code.substring(0,110);
					code = code.substring(110);	
					recvDeal(tmpCodes);
				}
			}while(code.length() > 110);	
			recvDeal(code);	
			if(voiceMsg.length() > 0){
				// Drops the trailing comma. The message is spoken only if it is non-empty and
				// shorter than 14 characters.
				voiceMsg = voiceMsg.substring(0, voiceMsg.length()-1);
				if(!voiceMsg.equals("") && voiceMsg.length()<14)
				playVoice(voiceMsg);
			}
        }
		private void recvDeal(String tmpCodes) {
			// Splits on ETX, then on STX. A piece counts as a frame only when it holds exactly one
			// STX with text after it.
			String[] s = tmpCodes.split("\003");
			for (int i = 0; i < s.length; i++) {
				String[] ss = s[i].split("\002");
				if (ss.length == 2) {
					String singleCode = ss[1];
					dealSingleCode(singleCode);
				}
			}
		}
		private void dealSingleCode(String singleCode) {
			// Frames must exceed 14 characters because characters up to index 14 are read below.
			if(!(singleCode.length()>14))
				return ;
			// Characters 6–8 hold the location code, 8–10 the device code, and 12–14 the state.
			String locationCode = singleCode.substring(6, 8);
			String[] locationNames = getResources().getStringArray(
					R.array.location_name);
			String[] deviceNames = getResources().getStringArray(
					R.array.device_name);
			String recvLocationName = null, deviceName = null;
			int isOpenState = -1;
			String devicename_code;
			// Each array entry starts with a two-character code followed by the name.
			for (int i = 0; i < locationNames.length; i++)
				if (locationCode.equals(locationNames[i].substring(0, 2))) {
					recvLocationName = locationNames[i].substring(2);
					break;
				}
			if (recvLocationName == null)
				return;
			else {
				// The array name is mapped through a file. A null result ends processing with no
				// message.
				FileUtil locationNamesFile = new FileUtil("SmartHome",
						"locationName.txt");
				recvLocationName = locationNamesFile
						.readContentFromSDFile(recvLocationName);
				if (recvLocationName != null) {
					devicename_code = singleCode.substring(8, 10);
					for (int i = 0; i < deviceNames.length; i++)
						if (devicename_code.equals(deviceNames[i]
								.substring(0, 2))) {
							deviceName = deviceNames[i].substring(2);
							break;
						}
					if (deviceName != null) {
						Message msg = handler.obtainMessage();
						msg.what = 4;
						Bundle data = new Bundle();
						// "01" means open, and "02" or "09" means closed. Any other value still
						// sends the message, but with an empty bundle.
						if (singleCode.substring(12, 14).equals("01")) {
							isOpenState = 1;
						} else if (singleCode.substring(12, 14).equals("02")
								|| singleCode.substring(12, 14).equals("09")) {
							isOpenState = 0;
						}
						if (isOpenState == 1) {
								voiceMsg += locationNameFile
										.readContentFromSDFile(recvLocationName)
										+ deviceName + "已开,";
							data.putString("devicemsg", deviceName + "已开.");
							data.putString("deallocationName", recvLocationName);
						} else if (isOpenState == 0) {
								voiceMsg += locationNameFile
										.readContentFromSDFile(recvLocationName)
										+ deviceName + "已关,";
							data.putString("devicemsg", deviceName + "已关.");
							data.putString("deallocationName", recvLocationName);
						}
						msg.setData(data);
						// The message carries what = 4, plus the device text and location name
						// when the state was recognised.
						handler.sendMessage(msg);
					}
					return;
				} else
					return;
			}
		}
	}
}
