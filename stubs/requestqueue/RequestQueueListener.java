// Stand-in for Volley's Request.NetworkRequestCompleteListener (not served): the party a request tells
// when its network answer has arrived (app.data.LocationGeoDao, which then re-sends the waiting requests).
package requestqueue;

public interface RequestQueueListener {
}
