/*
 * Connects the distance-measuring controls to a CustomPathOverlay and turns the path length it
 * reports into meters and travel times. The constructor wires the floating button and the distance
 * view's close control, and the toolbar stays hidden until bind supplies a Map and an overlay.
 * bind also registers this presenter as the overlay's distance listener. Map taps reach the
 * overlay through tryAddPoint, and each length change comes back through onDistanceChanged, which
 * updates the distance view.
 */
package com.galvovel.izurvive.map;

import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.galvovel.izurvive.R;
import com.galvovel.izurvive.activity.App;
import com.galvovel.izurvive.model.Map;
import com.galvovel.izurvive.widget.DistanceDisplayViewNew;

import org.osmdroid.util.GeoPoint;

public class PathPresenter implements OnDistanceChangeListener
{
	private FloatingActionButton fab;
	private FABToolbarLayout toolbar;
	private DistanceDisplayViewNew distanceView;
	
	private CustomPathOverlay pathOverlay;
	private Map map;
	
	public PathPresenter(DistanceDisplayViewNew distanceViewNew, FloatingActionButton myFab, FABToolbarLayout myToolbar)
	{
		fab = myFab;
		toolbar = myToolbar;
		distanceView = distanceViewNew;
		setupListeners();
	}
	
	/**
	 * Both click handlers use pathOverlay, so bind must have stored a non-null overlay before
	 * either control is clicked.
	 */
	public void setupListeners()
	{
		fab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toolbar.a();
				// Enables the overlay and resets the display to zero distance and zero durations
				// before showing the tutorial toast.
				pathOverlay.setEnabled(true);
				distanceView.setDistance(0.0, 0, 0);
				Toast toast = Toast.makeText(App.getContext(), R.string.message_path_tutorial, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
		distanceView.setOnCloseClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toolbar.b();
				pathOverlay.setEnabled(false);
				pathOverlay.clear();
				distanceView.setDistance(0.0, 0, 0);
			}
		});
		// Stays hidden until bind decides whether the current map supports distance measurement.
		toolbar.setVisibility(View.GONE);
	}
	
	/**
	 * Returns true only when the point was passed to the overlay; returns false when no map is
	 * bound, when the map lacks distance support, or when isToolbarOpen is false.
	 */
	public boolean tryAddPoint(GeoPoint point)
	{
		if(map == null || !map.isDistanceSupported() || ! isToolbarOpen())
			return false;
		pathOverlay.addPoint(point);
		return true;
	}

	/**
	 * Both fields are assigned before the null check, so a null overlay is stored too. In that
	 * case the toolbar is hidden, both duration rows are disabled and no listener is registered.
	 */
	public void bind(Map mapInfo, CustomPathOverlay pathOverlayNew)
	{
		map = mapInfo;
		pathOverlay = pathOverlayNew;
		
		if(map==null||pathOverlay==null)
		{
			toolbar.setVisibility(View.GONE);
			distanceView.setRunDurationEnabled(false);
			distanceView.setSprintDurationEnabled(false);
			return;
		}
		pathOverlay.setOnDistanceChangeListener(this);
		
		toolbar.setVisibility(map.isDistanceSupported() ? View.VISIBLE : View.GONE);
		// A duration row is enabled only for a positive ratio, matching onDistanceChanged, which
		// leaves that duration at zero otherwise.
		distanceView.setRunDurationEnabled(map.getMeterToSecondRunRatio() > 0);
		distanceView.setSprintDurationEnabled(map.getMeterToSecondSprintRatio() > 0);
	}
	
	private boolean isToolbarOpen()
	{	
		return toolbar.c();
	}

	@Override
	public void onDistanceChanged(CustomPathOverlay nessPathOverlay, double distanceDoubleScreenPixels, double distanceDoubleScreenInches)
	{
		if(map == null)
			return;
		
		// Example: 300 pixels over 2 inches with a pixel-to-meter ratio of 0.5 gives 300 / 2 / 0.5
		// = 300 meters.
		double distanceDoubleMeter = distanceDoubleScreenPixels / distanceDoubleScreenInches / map.getPixelToMeterRatio();
		
		long timeRun = 0;
		// A zero or negative ratio skips the division and keeps the time at 0. With a run ratio of
		// 5, 300 meters rounds to a time of 60.
		if(map.getMeterToSecondRunRatio() > 0)
			timeRun = Math.round(distanceDoubleMeter / map.getMeterToSecondRunRatio());
			
		long timeSprint = 0;
		if(map.getMeterToSecondSprintRatio() > 0)
			timeSprint = Math.round(distanceDoubleMeter / map.getMeterToSecondSprintRatio());

		distanceView.setDistance(distanceDoubleMeter, timeRun, timeSprint);
	}
}
