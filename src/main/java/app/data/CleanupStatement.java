/*
 * Supplies the SQL text for Room shared statements, one object per statement, with the integer
 * given at construction choosing which DELETE or UPDATE createQuery returns. Room's
 * SharedSQLiteStatement compiles that text on acquire and hands the compiled statement back while
 * no one else is using it. Each id therefore stands for one reusable parameterized statement whose
 * ? slots callers bind by position.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement whose SQL is chosen by the id passed in at construction.
public final class CleanupStatement extends SharedSQLiteStatement {
    /**
     * Selects the SQL in createQuery and is fixed at construction, so one instance always yields
     * the same statement text.
     */
    public final int id;

    public CleanupStatement(RoomDatabase database, int statementId) {
        super(database);
        this.id = statementId;
    }

    /**
     * Cases 0 to 20 return fixed text, and binding must follow the order of the ? marks: id 3
     * takes UserId, Date and Value as parameters 1, 2 and 3.
     */
    @Override
    public final String createQuery() {
        switch (this.id) {
            case 0:
                return "DELETE FROM appUseHistoryTable WHERE StartTimeStamp < ?";
            case 1:
                return "DELETE FROM appuseopeninfo WHERE UserId = ? AND Timestamp < ?";
            case 2:
                return "DELETE FROM appuseopeninfo WHERE TimeStamp < ?";
            case 3:
                return "DELETE FROM deviceuse WHERE UserId = ? AND Date = ? AND Value = ?";
            case 4:
                return "DELETE FROM deviceuse WHERE TimeStamp < ?";
            case 5:
                return "UPDATE locationgeo SET addTime = ? WHERE locationString = ?";
            case 6:
                return "DELETE FROM locationgeo WHERE addTime < ?";
            case 7:
                return "DELETE FROM notificationInfo WHERE UserId = ? AND CreateTime = ? AND KeyStr = ?";
            case 8:
                return "DELETE FROM notificationInfo WHERE TimeStamp < ?";
            case 9:
                return "DELETE FROM paydata WHERE userId = ? AND timeMillis < ?";
            case 10:
                return "DELETE FROM paydata WHERE userId = ? AND timeMillis = ?";
            case 11:
                return "DELETE FROM paydata WHERE timeMillis < ?";
            case 12:
                return "UPDATE userconfig SET settingsString = ? WHERE userId = ?";
            case 13:
                return "UPDATE userconfig SET controlModel = ?,isSuspensionOfControl = ?,isScreenLock = ?,isTimeScreenLock = ?,isDurationScreenLock = ?,isSuspendTime = ?,keepAppName = ?,isHubOnLine = ?,isShowControlManagerInstall = ? WHERE userId = ?";
            case 14:
                return "UPDATE userconfig SET deviceStateString = ? WHERE userId = ?";
            case 15:
                return "UPDATE userconfig SET iosMDMDeviceStateString = ? WHERE userId = ?";
            case 16:
                return "UPDATE userconfig SET locationInfoString = ? WHERE userId = ?";
            case 17:
                return "UPDATE userconfig SET isHubOnLine = ? WHERE userId = ?";
            case 18:
                return "UPDATE userconfig SET applicationTablesString = ? WHERE userId = ?";
            case 19:
                return "UPDATE userconfig SET mApplyApplicationTablesString = ? WHERE userId = ?";
            case 20:
                return "UPDATE userconfig SET userAppTablesString = ? WHERE userId = ?";
            // Any id outside 0 to 20, negative ones included, lands here and gets the
            // strategiesString update instead of an error.
            default:
                return "UPDATE userconfig SET strategiesString = ? WHERE userId = ?";
        }
    }
}
