/*
 * Lets the user pick one of up to eight seats and hands the chosen seat number back to the caller.
 * The launching intent supplies three extras: "address" (a list of SeatBean whose URLs fill the
 * row labels), "seatid" (the seat checked at start) and "seatnum" (how many rows to reveal).
 * Tapping a row clears every checkbox, checks that row's box and records its number in
 * selectedSeat. The store button returns selectedSeat as "seaturlid" with result code 3 and closes
 * the screen, while the back button closes it without setting a result. initViews must run before
 * bindClickListeners, because the listeners are attached to fields that initViews fills.
 */
package com.calberia.juxian.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.activity.other.BaseFragmentActivity;
import com.calberia.juxian.bean.SeatBean;
import com.calberia.juxian.util.IconfontUtils;

import java.util.ArrayList;
import java.util.List;

public class SeatSetActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Launching intent, kept so that showSeatAddresses can read "seatnum" after initViews has read
	 * the other extras.
	 */
	Intent intent;
	/**
	 * Alias of this, passed as the Context to IconfontUtils for typefaces and colors.
	 */
	SeatSetActivity activity = this;
	private TextView backButton, storeButton, titleView;
	
	private TextView machineOneText;
	private RelativeLayout machineOneLayout;
	private RelativeLayout machineTwoLayout;
	private TextView chatText;
	private RelativeLayout machineThreeLayout;
	private TextView machineThreeText;
	private RelativeLayout machineFourLayout;
	private TextView machineFourText;
	private RelativeLayout machineFiveLayout;
	private RelativeLayout machineSixLayout;
	private RelativeLayout machineSevenLayout;
	private RelativeLayout machineEightLayout;
	private TextView machineFiveText;
	private CheckBox machineOneCheck;
	private CheckBox machineTwoCheck;
	private CheckBox machineThreeCheck;
	private CheckBox machineFourCheck;
	private CheckBox machineFiveCheck;
	private CheckBox machineSixCheck;
	private CheckBox machineSevenCheck;
	private CheckBox cbMachineEight;
	/**
	 * Row labels for the seat URLs; seatAddressFive is bound to R.id.tv_seat_address rather than
	 * an id ending in "_five".
	 */
	private TextView seatAddressOne,seatAddressTwo,seatAddressThree,seatAddressFour,seatAddressFive,seatAddressSix,seatAddressSeven,seatAddressEight;
	/**
	 * Seat list taken from the "address" extra and null when that extra is absent. Entry i labels
	 * row i+1, so a non-null list needs at least "seatnum" entries, or get throws
	 * IndexOutOfBoundsException.
	 */
	private List<SeatBean> seats;
	/**
	 * Seat number from 1 to 8 that the store button returns; it is set in initViews and again on
	 * every row tap.
	 */
	private int selectedSeat;
	/**
	 * All eight checkboxes, used only to clear them all at once, so their order in the list (one,
	 * five, four, two…) has no effect.
	 */
	List<CheckBox> checkBoxes ;
	/**
	 * Views are inflated before initViews runs, since every findViewById there depends on this
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juxian_activity_seat_set);
		
		initViews();
		
		// Called last because it attaches listeners to the fields that initViews has just
		// assigned.
		bindClickListeners();
	}
	
	private void initViews()
	{
		intent = getIntent();
		// Unchecked cast of a Serializable extra; the caller must put a List of SeatBean under
		// "address".
		seats = (List<SeatBean>) intent.getSerializableExtra("address");
		backButton = findViewById(R.id.my_top_back);
		// The back button's text is drawn as an icon glyph, so it needs the icon font typeface.
		backButton.setTypeface(IconfontUtils.getTypeface(activity));
		titleView = findViewById(R.id.my_top_title);
		titleView.setText("选择机位");
		storeButton = findViewById(R.id.my_top_store);
		// Shown here because it serves as the confirm action that returns the selection.
		storeButton.setVisibility(View.VISIBLE);
		
		machineOneText = findViewById(R.id.tv_machine_one);
		machineOneLayout = findViewById(R.id.machine_one);
		machineTwoLayout = findViewById(R.id.machine_two);
		chatText = findViewById(R.id.tv_chat);
		machineThreeLayout = findViewById(R.id.machine_three);
		machineThreeText = findViewById(R.id.tv_machine_three);
		machineFourLayout = findViewById(R.id.machine_four);
		machineFourText = findViewById(R.id.tv_machine_four);
		machineFiveLayout = findViewById(R.id.machine_five);
		machineSixLayout = findViewById(R.id.machine_six);
		machineSevenLayout = findViewById(R.id.machine_seven);
		machineEightLayout = findViewById(R.id.machine_eight);
		machineFiveText = findViewById(R.id.tv_machine_five);
		machineOneCheck = findViewById(R.id.live_machine_one_cb);
		// Every checkbox uses the icon font, so its text is a glyph whose color marks the state:
		// theme color when selected, juxian_app_bg once onClick clears it.
		machineOneCheck.setTypeface(IconfontUtils.getTypeface(activity));
		machineTwoCheck = findViewById(R.id.live_machine_two__cb);
		machineTwoCheck.setTypeface(IconfontUtils.getTypeface(activity));
		machineThreeCheck = findViewById(R.id.live_machine_three_cb);
		machineThreeCheck.setTypeface(IconfontUtils.getTypeface(activity));
		machineFourCheck = findViewById(R.id.live_machine_four_cb);
		machineFourCheck.setTypeface(IconfontUtils.getTypeface(activity));
		machineFiveCheck = findViewById(R.id.live_machine_five_cb);
		machineFiveCheck.setTypeface(IconfontUtils.getTypeface(activity));
		machineSixCheck = findViewById(R.id.live_machine_six_cb);
		machineSixCheck.setTypeface(IconfontUtils.getTypeface(activity));
		machineSevenCheck = findViewById(R.id.live_machine_seven_cb);
		machineSevenCheck.setTypeface(IconfontUtils.getTypeface(activity));
		cbMachineEight = findViewById(R.id.live_machine_eight_cb);
		cbMachineEight.setTypeface(IconfontUtils.getTypeface(activity));
		seatAddressOne = findViewById(R.id.tv_seat_address_one);
		seatAddressTwo = findViewById(R.id.tv_seat_address_two);
		seatAddressThree = findViewById(R.id.tv_seat_address_three);
		seatAddressFour = findViewById(R.id.tv_seat_address_four);
		seatAddressFive = findViewById(R.id.tv_seat_address);
		seatAddressSix = findViewById(R.id.tv_seat_address_six);
		seatAddressSeven = findViewById(R.id.tv_seat_address_seven);
		seatAddressEight = findViewById(R.id.tv_seat_address_eight);
		// Built before the initial selection below, though only onClick iterates it.
		checkBoxes = new ArrayList<>();
		checkBoxes.add(machineOneCheck);
		checkBoxes.add(machineFiveCheck);
		checkBoxes.add(machineFourCheck);
		checkBoxes.add(machineTwoCheck);
		checkBoxes.add(machineThreeCheck);
		checkBoxes.add(machineSixCheck);
		checkBoxes.add(machineSevenCheck);
		checkBoxes.add(cbMachineEight);
		// getIntExtra returns 1 when "seatid" is missing. The extra is read again in each branch,
		// and each read gives the same value. Example: seatid 4 checks machineFourCheck, colors it
		// with the theme color and sets selectedSeat to 4.
		if(intent.getIntExtra("seatid", 1) == 1){
			machineOneCheck.setChecked(true);
			machineOneCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 1;
		}else if(intent.getIntExtra("seatid", 1) == 2){
			machineTwoCheck.setChecked(true);
			machineTwoCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 2;
		}else if(intent.getIntExtra("seatid", 1) == 3){
			machineThreeCheck.setChecked(true);
			machineThreeCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 3;
		}else if(intent.getIntExtra("seatid", 1) == 4){
			machineFourCheck.setChecked(true);
			machineFourCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 4;
		}else if(intent.getIntExtra("seatid", 1) == 5){
			machineFiveCheck.setChecked(true);
			machineFiveCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 5;
		}else if(intent.getIntExtra("seatid", 1) == 6){
			machineSixCheck.setChecked(true);
			machineSixCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 6;
		}else if(intent.getIntExtra("seatid", 1) == 7){
			machineSevenCheck.setChecked(true);
			machineSevenCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 7;
		}else if(intent.getIntExtra("seatid", 1) == 8){
			cbMachineEight.setChecked(true);
			cbMachineEight.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 8;
		}else {
			machineOneCheck.setChecked(true);
			machineOneCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 1;
		}
		// Runs after the selection is set, but it checks no link between the two: with seatid 5
		// and seatnum 3, the checked row is never made visible here.
		showSeatAddresses();
	}
	
	/**
	 * Case n makes rows one through n visible and labels them from seats entries 0 to n−1.
	 * Example: seatnum 3 shows rows one to three with seats.get(0..2). This method never hides a
	 * row, so rows past n keep whatever visibility the layout gives them.
	 */
	private void showSeatAddresses(){
		switch (intent.getIntExtra("seatnum", 1)){
			case 8:
				machineOneLayout.setVisibility(View.VISIBLE);
				machineTwoLayout.setVisibility(View.VISIBLE);
				machineThreeLayout.setVisibility(View.VISIBLE);
				machineFourLayout.setVisibility(View.VISIBLE);
				machineFiveLayout.setVisibility(View.VISIBLE);
				machineSixLayout.setVisibility(View.VISIBLE);
				machineSevenLayout.setVisibility(View.VISIBLE);
				machineEightLayout.setVisibility(View.VISIBLE);
				// Only null is guarded here; a list with fewer than eight entries throws on the
				// first missing index.
				if (seats != null) {
					seatAddressOne.setText(seats.get(0).getSeat_url());
					seatAddressTwo.setText(seats.get(1).getSeat_url());
					seatAddressThree.setText(seats.get(2).getSeat_url());
					seatAddressFour.setText(seats.get(3).getSeat_url());
					seatAddressFive.setText(seats.get(4).getSeat_url());
					seatAddressSix.setText(seats.get(5).getSeat_url());
					seatAddressSeven.setText(seats.get(6).getSeat_url());
					seatAddressEight.setText(seats.get(7).getSeat_url());
				}
				break;
			case 7:
				machineOneLayout.setVisibility(View.VISIBLE);
				machineTwoLayout.setVisibility(View.VISIBLE);
				machineThreeLayout.setVisibility(View.VISIBLE);
				machineFourLayout.setVisibility(View.VISIBLE);
				machineFiveLayout.setVisibility(View.VISIBLE);
				machineSixLayout.setVisibility(View.VISIBLE);
				machineSevenLayout.setVisibility(View.VISIBLE);
				if (seats != null) {
					seatAddressOne.setText(seats.get(0).getSeat_url());
					seatAddressTwo.setText(seats.get(1).getSeat_url());
					seatAddressThree.setText(seats.get(2).getSeat_url());
					seatAddressFour.setText(seats.get(3).getSeat_url());
					seatAddressFive.setText(seats.get(4).getSeat_url());
					seatAddressSix.setText(seats.get(5).getSeat_url());
					seatAddressSeven.setText(seats.get(6).getSeat_url());
				}
				break;
			case 6:
				machineOneLayout.setVisibility(View.VISIBLE);
				machineTwoLayout.setVisibility(View.VISIBLE);
				machineThreeLayout.setVisibility(View.VISIBLE);
				machineFourLayout.setVisibility(View.VISIBLE);
				machineFiveLayout.setVisibility(View.VISIBLE);
				machineSixLayout.setVisibility(View.VISIBLE);
				if (seats != null) {
					seatAddressOne.setText(seats.get(0).getSeat_url());
					seatAddressTwo.setText(seats.get(1).getSeat_url());
					seatAddressThree.setText(seats.get(2).getSeat_url());
					seatAddressFour.setText(seats.get(3).getSeat_url());
					seatAddressFive.setText(seats.get(4).getSeat_url());
					seatAddressSix.setText(seats.get(5).getSeat_url());
				}
				break;
			case 5:
				machineOneLayout.setVisibility(View.VISIBLE);
				machineTwoLayout.setVisibility(View.VISIBLE);
				machineThreeLayout.setVisibility(View.VISIBLE);
				machineFourLayout.setVisibility(View.VISIBLE);
				machineFiveLayout.setVisibility(View.VISIBLE);
				if (seats != null) {
					seatAddressOne.setText(seats.get(0).getSeat_url());
					seatAddressTwo.setText(seats.get(1).getSeat_url());
					seatAddressThree.setText(seats.get(2).getSeat_url());
					seatAddressFour.setText(seats.get(3).getSeat_url());
					seatAddressFive.setText(seats.get(4).getSeat_url());
				}
				break;
			case 4:
				machineOneLayout.setVisibility(View.VISIBLE);
				machineTwoLayout.setVisibility(View.VISIBLE);
				machineThreeLayout.setVisibility(View.VISIBLE);
				machineFourLayout.setVisibility(View.VISIBLE);
				if (seats != null) {
					seatAddressOne.setText(seats.get(0).getSeat_url());
					seatAddressTwo.setText(seats.get(1).getSeat_url());
					seatAddressThree.setText(seats.get(2).getSeat_url());
					seatAddressFour.setText(seats.get(3).getSeat_url());
				}
				break;
			case 3:
				machineOneLayout.setVisibility(View.VISIBLE);
				machineTwoLayout.setVisibility(View.VISIBLE);
				machineThreeLayout.setVisibility(View.VISIBLE);
				if (seats != null) {
					seatAddressOne.setText(seats.get(0).getSeat_url());
					seatAddressTwo.setText(seats.get(1).getSeat_url());
					seatAddressThree.setText(seats.get(2).getSeat_url());
				}
				break;
			case 2:
				machineOneLayout.setVisibility(View.VISIBLE);
				machineTwoLayout.setVisibility(View.VISIBLE);
				if (seats != null) {
					seatAddressOne.setText(seats.get(0).getSeat_url());
					seatAddressTwo.setText(seats.get(1).getSeat_url());
				}
				break;
			case 1:
			// A missing "seatnum" (default 1), 0, a negative value or anything above 8 all show
			// only row one.
			default:
				machineOneLayout.setVisibility(View.VISIBLE);
				if (seats != null) {
					seatAddressOne.setText(seats.get(0).getSeat_url());
				}
				break;
		}
	}
	
	/**
	 * Only the top bar buttons and the eight row layouts get listeners. The checkboxes and address
	 * labels have none, so selection state changes only through a row tap.
	 */
	private void bindClickListeners()
	{
		backButton.setOnClickListener(this);
		storeButton.setOnClickListener(this);
		// Listeners are set on all eight rows even when showSeatAddresses left some of them
		// unrevealed.
		machineOneLayout.setOnClickListener(this);
		machineTwoLayout.setOnClickListener(this);
		machineThreeLayout.setOnClickListener(this);
		machineFourLayout.setOnClickListener(this);
		machineFiveLayout.setOnClickListener(this);
		machineSixLayout.setOnClickListener(this);
		machineSevenLayout.setOnClickListener(this);
		machineEightLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		// Dispatch compares the view id against each resource id in turn.
		int id = v.getId();
		if (id == R.id.my_top_back) {
			finish();
		} else if (id == R.id.my_top_store) {
			// Returns the current selectedSeat. If no row was tapped, that is the value derived
			// from "seatid" in initViews.
			returnSeatResult(selectedSeat);
		} else if (id == R.id.machine_one) {
			// Clearing every box before checking one keeps exactly one box checked, so the rows
			// act like a radio group.
			for (CheckBox checkBox:
				 checkBoxes) {
				// Clearing the box is paired with switching its glyph to the juxian_app_bg color,
				// undoing the theme color set on selection.
				checkBox.setChecked(false);
				checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
			}
			machineOneCheck.setChecked(true);
			machineOneCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 1;
		} else if (id == R.id.machine_two) {
			for (CheckBox checkBox: checkBoxes) {
				checkBox.setChecked(false);
				checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
			}
			machineTwoCheck.setChecked(true);
			machineTwoCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 2;
		} else if (id == R.id.machine_three) {
			for (CheckBox checkBox: checkBoxes) {
				checkBox.setChecked(false);
				checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
			}
			machineThreeCheck.setChecked(true);
			machineThreeCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 3;
		} else if (id == R.id.machine_four) {
			for (CheckBox checkBox:
					checkBoxes) {
				checkBox.setChecked(false);
				checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
			}
			machineFourCheck.setChecked(true);
			machineFourCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 4;
		} else if (id == R.id.machine_five) {
			for (CheckBox checkBox:
					checkBoxes) {
				checkBox.setChecked(false);
				checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
			}
			machineFiveCheck.setChecked(true);
			machineFiveCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 5;
		} else if (id == R.id.machine_six) {
			for (CheckBox checkBox:
					checkBoxes) {
				checkBox.setChecked(false);
				checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
			}
			machineSixCheck.setChecked(true);
			machineSixCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 6;
		} else if (id == R.id.machine_seven) {
			for (CheckBox checkBox:
					checkBoxes) {
				checkBox.setChecked(false);
				checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
			}
			machineSevenCheck.setChecked(true);
			machineSevenCheck.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 7;
		} else if (id == R.id.machine_eight) {
			for (CheckBox checkBox:
					checkBoxes) {
				checkBox.setChecked(false);
				checkBox.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_app_bg));
			}
			cbMachineEight.setChecked(true);
			cbMachineEight.setTextColor(IconfontUtils.getColor(activity, R.color.juxian_theme_color));
			selectedSeat = 8;
		}
		// Runs for every click, including back and store: finish only schedules closing, so
		// execution continues to this line.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	//返回
	private void returnSeatResult(int seatId){
		// A fresh intent that carries only the seat number back to the caller.
		Intent intent1 = new Intent();
		// Example: after tapping the third row, the caller reads 3 under "seaturlid".
		intent1.putExtra("seaturlid", seatId);
		// Result code 3 rather than RESULT_OK, so the caller must compare the code against 3 to
		// read this result.
		setResult(3,intent1);
		// Closes the screen right after setting the result, so the caller's result callback
		// receives it.
		finish();
	}
}
