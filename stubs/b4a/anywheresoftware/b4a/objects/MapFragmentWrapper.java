// Stand-in for B4A's GoogleMaps library (MapFragmentWrapper): only its LatLng wrapper is used.
package anywheresoftware.b4a.objects;

import com.google.android.gms.maps.model.LatLng;

import anywheresoftware.b4a.AbsObjectWrapper;

public class MapFragmentWrapper {
	public static class LatLngWrapper extends AbsObjectWrapper<LatLng> {
		public void Initialize(double latitude, double longitude) {
			setObject(new LatLng(latitude, longitude));
		}
	}
}
