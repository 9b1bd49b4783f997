package com.brivolor.drmdlc.api;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Receiver for device output events (USB, headset, HDMI, TV out, power). Each received
 * event is forwarded to the native OPL controller, which notifies the registered players.
 */
public class DxBroadcastReceiver extends BroadcastReceiver {

	/** The m_ context. */
	private static Context m_Context = null;
	
	private static Context m_Registered_Context = null;
	private int m_NumberOfFilters = 0;
	
	private DxBluetoothListener	m_BTListener			= null;
	private BluetoothAdapter 	m_BTAdapter				= null;
	private boolean				m_isBTRegistered		= false;
	private Hashtable<Integer,IntentFilter> m_FilterHash = new Hashtable<Integer,IntentFilter>();
	
	/** The s_ broadcast receiver. */
	private static DxBroadcastReceiver s_DxBroadcastReceiver = null;
	
	private static final String DX_ACTION_POWER_CHANGE = "dx.action.POWER_CHANGE";

	
	/** The Constant DX_OPL_ALLOWED. */
	static public final int DX_OPL_ALLOWED = 0;
	
	/** The Constant DX_OPL_STOP_PLAY. */
	static public final int DX_OPL_STOP_PLAY = 1;
	
	/** The Constant DX_OPL_SCALE_DOWN. */
	static public final int DX_OPL_SCALE_DOWN = 2;
	
	/** The Constant DX_OPL_SCALE_UP. */
	static public final int DX_OPL_SCALE_UP = 3;
	
	/** The Constant DX_OPL_MOTOROLA_HDMI. */
	static public final int DX_OPL_MOTOROLA_HDMI = 4;
	
	/** The Constant DX_OPL_HDMI. */
	static public final int DX_OPL_HDMI = DX_OPL_ALLOWED;
	
	/** The Constant DX_OPL_TV_OUT. */
	static public final int DX_OPL_TV_OUT = DX_OPL_STOP_PLAY;
	
	/** The Constant DX_OPL_USB_CABLE. */
	static public final int DX_OPL_USB_CABLE = DX_OPL_SCALE_DOWN;
	
	/** The Constant DX_OPL_UMS_CABLE. */
	static public final int DX_OPL_UMS_CABLE = DX_OPL_SCALE_UP;
	
	/** The Constant DX_OPL_UNKNOWN. */
	static public final int DX_OPL_UNKNOWN = DX_OPL_MOTOROLA_HDMI;
	
	/** The Constant DX_OPL_USB_SYS. */
	static public final int DX_OPL_USB_SYS = 5;
	
	/** The Constant DX_OPL_NA. */
	static public final int DX_OPL_NA = 6;
	
	/** The Constant DX_OPL_HDMI_AUDIO. */
	static public final int DX_OPL_HDMI_AUDIO = 7;
	
	/** The Constant TAG. */
	private static final String TAG = "BroadcastReceiver";
	private static final boolean SUPPORT_BT_A2DP = (Build.VERSION.SDK_INT >= 11) ? true : false;
	
	private static Hashtable<String,IDxOplEventListener> sPlayerHash = null;
	
	static{
		if(s_DxBroadcastReceiver==null){
			s_DxBroadcastReceiver = new DxBroadcastReceiver();
			sPlayerHash = new Hashtable<String,IDxOplEventListener>(20);
		}
	}
	
    /**
     * Instantiates a new dx broadcast receiver.
     */
    private DxBroadcastReceiver() {
        m_NumberOfFilters = 0;
        IntentFilter intentFilter = new IntentFilter();
        // for usb connected 
        intentFilter.addAction(Intent.ACTION_UMS_CONNECTED);
        // for usb disconnected 
        intentFilter.addAction(Intent.ACTION_UMS_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction("android.intent.action.HDMI_AUDIO_PLUG");
        intentFilter.addAction("android.intent.action.HDMI_PLUGGED");
        
		String FAKE_USB_ATTACHED = "android.intent.action.ACTION_UMS_CONNECTED";
        intentFilter.addAction(FAKE_USB_ATTACHED);
		String FAKE_ANALOG_HEADSET_ATTACHED = "android.intent.action.ACTION_HEADSET_PLUG";
        intentFilter.addAction(FAKE_ANALOG_HEADSET_ATTACHED);
		String FAKE_NOTIFICATION = "andorid.intent.action.BATTERY_LOW";
        intentFilter.addAction(FAKE_NOTIFICATION);
		String FAKE_TV_OUT_HEADSET_ATTACHED = "android.intent.action.TVOUT_PLUG";
        intentFilter.addAction(FAKE_TV_OUT_HEADSET_ATTACHED);

        // usb events
        intentFilter.addAction("android.intent.action.ACTION_USB_DEVICE_DETACHED");
        intentFilter.addAction("android.intent.action.ACTION_USB_ACCESSORY_ATTACHED");
        
        // Motorola external display events
        intentFilter.addAction("com.motorola.intent.action.externaldisplaystate");
        
        // power events
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        
        
        m_FilterHash.put(++m_NumberOfFilters, intentFilter);
    }

    /**
     * Called with an OPL event; forwards it to every registered player.
     */
    static void OPLEventReceived(int eventId, int eventValue, int extra){
    	if(!sPlayerHash.isEmpty()){
    		Enumeration<String> keysEnum = sPlayerHash.keys();
    		while(keysEnum.hasMoreElements()){
    			String key = keysEnum.nextElement();
    			if(sPlayerHash.get(key) != null){
    				sPlayerHash.get(key).OPLEevntReceived(eventId, eventValue);
    			}
    		}
    	}
    }

	private boolean bluetoothRegister(){
		boolean result = true;
		if(Looper.myLooper() != null){
			// Bluetooth monitoring
			m_BTAdapter = BluetoothAdapter.getDefaultAdapter();
			if(m_BTAdapter != null){
				if( SUPPORT_BT_A2DP ) {
					m_BTListener = new DxBluetoothListener();
					if( !m_BTAdapter.getProfileProxy(m_Registered_Context, m_BTListener, BluetoothProfile.A2DP) ) {
						Log.e( TAG, "can't get Bluetooth profile" );
					}
				}
			}
			else{
				result = false;
			}
		}
		else{
			result = false;
		}		
		return result;
	}
	
	/**
	 * The Sets the context.
	 *
	 * @param context the context A valid android component context to register the receiver
	 */
	public void setContext(Context context){
		m_Context = context;
	}
	
	
	/**
	 * Re-registers the receiver for all its intent filters.
	 */
	public void reRegister(){
		if (m_Context!=null){
            try{
            	m_Context.unregisterReceiver(this);
            }catch(java.lang.IllegalArgumentException e){
                      
            }
            for (Enumeration<Integer> keysEnum = m_FilterHash.keys(); keysEnum.hasMoreElements();){
            	Integer key = keysEnum.nextElement();
        		m_Context.registerReceiver(this, m_FilterHash.get(key));
        		m_Registered_Context = m_Context;
            }
		}
		if(!m_isBTRegistered){
			m_isBTRegistered = bluetoothRegister();
		}
	}

	public void shutDownReceiver(){
		if(m_Registered_Context != null){
					
			if(SUPPORT_BT_A2DP && m_BTListener != null){
				BluetoothA2dp mBluetoothA2dp = m_BTListener.getBluetoothA2dp();				
				if(mBluetoothA2dp != null) {
					m_BTAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
				}
			}
			
			try{
				m_Registered_Context.unregisterReceiver(this);
			}
			catch(IllegalArgumentException iae){
				
			}
			m_Registered_Context=null;
			m_isBTRegistered = false;
		}
	}

	/**
	 * The Reset Static method that clean and reset the receiver - after calling this method player that did registerred called need to re-register.
	 */
	public static void reset(){
		s_DxBroadcastReceiver.shutDownReceiver();
		s_DxBroadcastReceiver=null;
		getDxBroadcastReceiver().reRegister();
	}

	
    /**
     * Send test event.
     *
     * @param dxNum the dx num
     */
    static void SendTestEvent(int dxNum){
		if (m_Context==null) return;
		Intent intent = new Intent("andorid.intent.action.BATTERY_LOW");
		intent.putExtra("DxNum", dxNum);
		m_Context.sendBroadcast(intent);
    }
    
    /**
     * The Register player.
     * 
     * @param listener Any object that has a player in charge and which is a canidate to receive OPL events 
     * (will listen to the DxBroadcastReceiver)
     * 
     * @hide
     */
    public void RegisterPlayer(IDxOplEventListener listener){
		if( !sPlayerHash.containsKey(listener.toString()) ){
			sPlayerHash.put(listener.toString(), listener);
			if(sPlayerHash.size() == 1)
				DxDrmCoreJNI.DxOplController_RegisterPlayer(listener.toString());
		}
    }
    
    /**
     * The Unregister player. 
     * UnRegister after calling RegisterPlayer on the same object to avoid unneeded events from the DxBroadcastReceiver
     *
     * @param listener Any object that has a player in charge and which was previously registered to receive OPL events 
     * (will Unregister from the DxBroadcastReceiver)
     * 
     * @hide
     */
    public void UnRegisterPlayer(IDxOplEventListener listener){
    	sPlayerHash.remove(listener.toString());
    	if(sPlayerHash.isEmpty()){
			DxDrmCoreJNI.DxOplController_UnregisterPlayer(listener.toString());
    	}
    }
    
	
	
	/**
	 * The On receive method of the DxBroadCastReceiver.
	 *
	 * @param context A valid Android component context
	 * @param intent the intent that suppose to trigger the receiver
	 */
	@Override
	public void onReceive( Context context, Intent intent) {
		
		if(intent != null) {
			Bundle Extra = intent.getExtras();
			String keysStr = "";
			if (Extra != null ) {
				
				Set<String> key = Extra.keySet();
				Iterator<String> keySet = key.iterator();
                String keyName = null;
                
                if ( keySet.hasNext() ) {
                	keyName = keySet.next();
                }

                while (keyName != null) {
                	keysStr += ";" + keyName+"="+Extra.get(keyName);

                	if ( keySet.hasNext() ) {
                		keyName = keySet.next();
                	} else {
                		keyName = null;
                	}
                }
            }
            
			if (intent.getAction().equals( "android.intent.action.ACTION_POWER_CONNECTED") || intent.getAction().equals( "android.intent.action.ACTION_POWER_DISCONNECTED"))
			{
				// report the power change after a short delay
				new Thread(new Runnable(){ 			
					@Override
					public void run() {
						
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							
						};
						DxDrmCoreJNI.DxOplController_SetEventKey( DX_ACTION_POWER_CHANGE, "" );
					} }).start();
			}else
				DxDrmCoreJNI.DxOplController_SetEventKey( intent.getAction(), keysStr );
		}
	}
	

	/**
	 * The Gets the dx broadcast receiver.
	 *
	 * @return the dx broadcast receiver
	 */
    public static DxBroadcastReceiver getDxBroadcastReceiver(){
    	if(s_DxBroadcastReceiver==null){
    		s_DxBroadcastReceiver=new DxBroadcastReceiver();
    	}
    	return s_DxBroadcastReceiver;
    }


	/**
	 * The Utility methods that will return a setting string variable.
	 *
	 * @param name of the variable
	 * @return value of the variable
	 */
	public static String getSettingString(String name){
		String value = null;
		try{
			value = Settings.System.getString(m_Context.getContentResolver(), name);
		}
		catch(Exception e){
		}
		return value;
	}



	/**
	 * The Utility methods that will set a setting string variable.
	 *
	 * @param name of the variable
	 * @param value to be stored
	 * @return "success" if the variable has been set or "fail" if not
	 */
	public static String setSettingString(String name, String value){
		
		String result = "fail";
		try{
			Settings.System.putString(m_Context.getContentResolver(), name, value);
			result = "success";
		}
		catch(Exception e){
		}
		return result;
	}
	
	
	public static boolean isBluetoothStreaming(){
		boolean result = false;
		
		if(!s_DxBroadcastReceiver.m_isBTRegistered){
			s_DxBroadcastReceiver.m_isBTRegistered = s_DxBroadcastReceiver.bluetoothRegister();
			if(!s_DxBroadcastReceiver.m_isBTRegistered)
				return result;
		}
		
		try{
			
			if(SUPPORT_BT_A2DP){
				if(s_DxBroadcastReceiver.m_BTListener != null)
					result = s_DxBroadcastReceiver.m_BTListener.isBluetoothStreaming();
			}
			else{
				if(s_DxBroadcastReceiver.m_BTAdapter != null)
					result = s_DxBroadcastReceiver.m_BTAdapter.isEnabled();
			}
		}
		catch(SecurityException se){
			result = true;
		}
		
		return result;
		
	}


	/******************************************************************************
	 * Function         : startBluetooth
	 * Description      : turns on the bluetooth
	 * Inputs           : none
	 * Outputs          : true/false
	 ******************************************************************************/
	
	public static boolean startBluetooth() {
		
		boolean result = false;
		if(!s_DxBroadcastReceiver.m_isBTRegistered){
			s_DxBroadcastReceiver.m_isBTRegistered = s_DxBroadcastReceiver.bluetoothRegister();
			if(!s_DxBroadcastReceiver.m_isBTRegistered)
				return result;
		}
		if(s_DxBroadcastReceiver.m_BTAdapter != null){
			try{
				result = s_DxBroadcastReceiver.m_BTAdapter.enable();
			}
			catch(SecurityException se){
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Method: stopBluetooth()<br>
	 * Description: Turns off the bluetooth<br>
	 * Parameters: None<br>
	 * 
	 * 
	 * @return true or false.
	 */
	public static boolean stopBluetooth() {
		boolean result = false;

		if(!s_DxBroadcastReceiver.m_isBTRegistered){
			s_DxBroadcastReceiver.m_isBTRegistered = s_DxBroadcastReceiver.bluetoothRegister();
			if(!s_DxBroadcastReceiver.m_isBTRegistered)
				return result;
		}
				
		if(s_DxBroadcastReceiver.m_BTAdapter != null){
			try{
				result = s_DxBroadcastReceiver.m_BTAdapter.disable();
			}
			catch(SecurityException se){
				result = false;
			}
		}
		return result;
	}
}
