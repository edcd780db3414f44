package app.anr;

import app.push.util2.PushUtils;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import java.io.File;
import java.util.List;
import model.ReportEntry;
import org.json.JSONObject;

/**
 * The answer handler of an ANR report upload (kind 0): once the collector confirms the upload, the
 * stored files of the given reports are deleted so they are not sent again.
 */
public final class StatusBarUtils implements GraphRequest.Callback {
    private final List<ReportEntry> reports;
    private final int kind;

    public StatusBarUtils(List<ReportEntry> reports, int kind) {
        this.reports = reports;
        this.kind = kind;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        JSONObject body = response.getJsonObject();
        if (response.getError() != null || body == null || !body.optBoolean("success")) {
            return;
        }
        File dir = PushUtils.getInstrumentDir();
        if (dir == null) {
            return;
        }
        for (ReportEntry report : reports) {
            if (report.filename != null) {
                new File(dir, report.filename).delete();
            }
        }
    }
}
