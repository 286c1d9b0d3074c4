/*
 * Stand-in for Google Play services' map under Robolectric, where Play services is not on the
 * host. getMapAsync hands the callback a real GoogleMap over a delegate that records what the app
 * asks for: the markers added (and whether an info window was shown) and each camera move.
 * CameraUpdateFactory gets a delegate too, so that a CameraUpdate carries its call and arguments.
 */
package stubs;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public boolean infoWindowShown;
    /** Each camera move: the map call, then the factory call and its arguments. */
    public final List<List<Object>> cameraMoves = new ArrayList<>();

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (method, args) -> {
            List<Object> call = new ArrayList<>(List.of(method.getName()));
            call.addAll(List.of(args == null ? new Object[0] : args));
            return ObjectWrapper.wrap(call);
        }));
        callback.onMapReady(new GoogleMap(proxy(IGoogleMapDelegate.class, (method, args) -> {
            switch (method.getName()) {
                case "addMarker":
                    markers.add((MarkerOptions) args[0]);
                    return proxy(zzt.class, (markerMethod, markerArgs) -> {
                        infoWindowShown |= markerMethod.getName().equals("showInfoWindow");
                        return null;
                    });
                case "moveCamera":
                case "animateCamera":
                    List<Object> move = new ArrayList<>(List.of(method.getName()));
                    move.addAll(ObjectWrapper.<List<Object>>unwrap((IObjectWrapper) args[0]));
                    cameraMoves.add(move);
                    return null;
                default:
                    return null;
            }
        })));
    }

    /** A delegate whose calls go to the handler; calls it leaves unanswered return 0 or false. */
    static <T> T proxy(Class<T> type, BiFunction<Method, Object[], Object> handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            Object result = handler.apply(method, args);
            Class<?> returns = method.getReturnType();
            if (result != null || !returns.isPrimitive() || returns == void.class) {
                return result;
            }
            return returns == boolean.class ? (Object) false : returns == float.class ? (Object) 0f
                    : returns == double.class ? (Object) 0d : returns == long.class ? (Object) 0L : (Object) 0;
        }));
    }
}
