package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briteto.parent.dashboard.model.AppUseHistoryTable;
import com.briteto.parent.dashboard.model.AppUseOpenInfoModel;
import com.briteto.parent.dashboard.model.NotificationInfoTable;
import com.briteto.parent.data.model.PayDataModel;
import com.briteto.parent.location.model.LocationGeoModel;
import com.briteto.parent.log.uselog.DeviceUseTable;
import com.briteto.parent.login.model.OssDataModel;
import com.briteto.parent.login.model.PackageIconModel;
import com.briteto.parent.login.model.UserConfigModel;

// Insert adapter whose table is chosen by the id passed in at construction (tables in name order,
// the same numbering the DAOs use).
public final class LocationGeoInsertAdapter extends EntityInsertionAdapter<Object> {
    public static final int APP_USE_HISTORY = 0;
    public static final int APP_USE_OPEN_INFO = 1;
    public static final int DEVICE_USE = 2;
    public static final int LOCATION_GEO = 3;
    public static final int NOTIFICATION_INFO = 4;
    public static final int OSS_DATA = 5;
    public static final int PACKAGE_ICON = 6;
    public static final int PAY_DATA = 7;
    public static final int USER_CONFIG = 8;

    public final int id;

    public LocationGeoInsertAdapter(RoomDatabase database, int tableId) {
        super(database);
        this.id = tableId;
    }

    @Override
    protected String createQuery() {
        switch (id) {
            case APP_USE_HISTORY:
                return "INSERT OR REPLACE INTO `appUseHistoryTable` (`TimePackageKey`,`CreateTime`,`DeviceId`,`UserId`,`PackageName`,`PackageIcon`,`ClassName`,`PackageLabel`,`VersionName`,`VersionCode`,`Start`,`StartTimeStamp`,`End`,`EndTimeStamp`,`Duration`,`UseType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case APP_USE_OPEN_INFO:
                return "INSERT OR ABORT INTO `appuseopeninfo` (`Id`,`TimeDay`,`Timestamp`,`UserId`,`PackageName`,`PackageLabel`,`OpenType`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case DEVICE_USE:
                return "INSERT OR ABORT INTO `deviceuse` (`Id`,`UserId`,`Level`,`Date`,`TimeStamp`,`UseType`,`Value`,`Msg`,`TimeDay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            case LOCATION_GEO:
                return "INSERT OR REPLACE INTO `locationgeo` (`locationString`,`aoiName`,`address`,`addTime`) VALUES (?,?,?,?)";
            case NOTIFICATION_INFO:
                return "INSERT OR ABORT INTO `notificationInfo` (`Id`,`CreateTime`,`TimeStamp`,`TimeDay`,`PackageName`,`PackageIcon`,`PackageLabel`,`VersionName`,`VersionCode`,`NoticeTitle`,`NoticeMessage`,`KeyStr`,`ChannelId`,`Clearable`,`Cleared`,`DeviceId`,`UserId`,`sameNoticeCount`,`lastTimeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case OSS_DATA:
                return "INSERT OR REPLACE INTO `ossdata` (`objectKey`,`dataCompressValue`,`dataVersion`) VALUES (?,?,?)";
            case PACKAGE_ICON:
                return "INSERT OR REPLACE INTO `packageicon` (`PackageName`,`PackageIcon`) VALUES (?,?)";
            case PAY_DATA:
                return "INSERT OR REPLACE INTO `paydata` (`id`,`userId`,`timeMillis`,`transactionType`,`payType`,`function`,`payee`,`payeeAccount`,`status`,`amount`,`remarks`,`timeDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `userconfig` (`userId`,`deviceStateString`,`iosMDMDeviceStateString`,`locationInfoString`,`isHubOnLine`,`controlModel`,`isSuspensionOfControl`,`isScreenLock`,`isTimeScreenLock`,`isDurationScreenLock`,`isSuspendTime`,`keepAppName`,`isShowControlManagerInstall`,`applicationTablesString`,`mApplyApplicationTablesString`,`mApplyWebsiteString`,`userAppTablesString`,`settingsString`,`strategiesString`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    private static void text(SupportSQLiteStatement s, int index, String value) {
        if (value == null) {
            s.bindNull(index);
        } else {
            s.bindString(index, value);
        }
    }

    private static long flag(boolean value) {
        return value ? 1L : 0L;
    }

    @Override
    protected void bind(SupportSQLiteStatement s, Object entity) {
        switch (id) {
            case APP_USE_HISTORY: {
                AppUseHistoryTable t = (AppUseHistoryTable) entity;
                text(s, 1, t.getTimePackageKey());
                text(s, 2, t.getCreateTime());
                text(s, 3, t.getDeviceId());
                text(s, 4, t.getUserId());
                text(s, 5, t.getPackageName());
                text(s, 6, t.getPackageIcon());
                text(s, 7, t.getClassName());
                text(s, 8, t.getPackageLabel());
                text(s, 9, t.getVersionName());
                s.bindLong(10, t.getVersionCode());
                text(s, 11, t.getStart());
                s.bindLong(12, t.getStartTimeStamp());
                text(s, 13, t.getEnd());
                s.bindLong(14, t.getEndTimeStamp());
                s.bindLong(15, t.getDuration());
                text(s, 16, t.getUseType());
                return;
            }
            case APP_USE_OPEN_INFO: {
                AppUseOpenInfoModel t = (AppUseOpenInfoModel) entity;
                s.bindLong(1, t.getId());
                text(s, 2, t.getTimeDay());
                s.bindLong(3, t.getTimestamp());
                text(s, 4, t.getUserId());
                text(s, 5, t.getPackageName());
                text(s, 6, t.getPackageLabel());
                text(s, 7, t.getOpenType());
                return;
            }
            case DEVICE_USE: {
                DeviceUseTable t = (DeviceUseTable) entity;
                s.bindLong(1, t.getId());
                text(s, 2, t.getUserId());
                s.bindLong(3, t.getLevel());
                text(s, 4, t.getDate());
                s.bindLong(5, t.getTimeStamp());
                text(s, 6, t.getUseType());
                text(s, 7, t.getValue());
                text(s, 8, t.getMsg());
                text(s, 9, t.getTimeDay());
                return;
            }
            case LOCATION_GEO: {
                LocationGeoModel t = (LocationGeoModel) entity;
                text(s, 1, t.getLocationString());
                text(s, 2, t.getAoiName());
                text(s, 3, t.getAddress());
                s.bindLong(4, t.getAddTime());
                return;
            }
            case NOTIFICATION_INFO: {
                NotificationInfoTable t = (NotificationInfoTable) entity;
                s.bindLong(1, t.getId());
                text(s, 2, t.getCreateTime());
                s.bindLong(3, t.getTimeStamp());
                text(s, 4, t.getTimeDay());
                text(s, 5, t.getPackageName());
                text(s, 6, t.getPackageIcon());
                text(s, 7, t.getPackageLabel());
                text(s, 8, t.getVersionName());
                s.bindLong(9, t.getVersionCode());
                text(s, 10, t.getNoticeTitle());
                text(s, 11, t.getNoticeMessage());
                text(s, 12, t.getKeyStr());
                text(s, 13, t.getChannelId());
                s.bindLong(14, flag(t.getClearable()));
                s.bindLong(15, flag(t.getCleared()));
                text(s, 16, t.getDeviceId());
                text(s, 17, t.getUserId());
                s.bindLong(18, t.getSameNoticeCount());
                s.bindLong(19, t.getLastTimeStamp());
                return;
            }
            case OSS_DATA: {
                OssDataModel t = (OssDataModel) entity;
                text(s, 1, t.getObjectKey());
                if (t.getDataCompressValue() == null) {
                    s.bindNull(2);
                } else {
                    s.bindBlob(2, t.getDataCompressValue());
                }
                s.bindLong(3, t.getDataVersion());
                return;
            }
            case PACKAGE_ICON: {
                PackageIconModel t = (PackageIconModel) entity;
                text(s, 1, t.getPackageName());
                text(s, 2, t.getPackageIcon());
                return;
            }
            case PAY_DATA: {
                PayDataModel t = (PayDataModel) entity;
                text(s, 1, t.getId());
                text(s, 2, t.getUserId());
                s.bindLong(3, t.getTimeMillis());
                text(s, 4, t.getTransactionType());
                text(s, 5, t.getPayType());
                text(s, 6, t.getFunction());
                text(s, 7, t.getPayee());
                text(s, 8, t.getPayeeAccount());
                text(s, 9, t.getStatus());
                s.bindDouble(10, t.getAmount());
                text(s, 11, t.getRemarks());
                text(s, 12, t.getTimeDay());
                return;
            }
            default: {
                UserConfigModel t = (UserConfigModel) entity;
                text(s, 1, t.getUserId());
                text(s, 2, t.getDeviceStateString());
                text(s, 3, t.getIosMDMDeviceStateString());
                text(s, 4, t.getLocationInfoString());
                s.bindLong(5, flag(t.isHubOnLine()));
                text(s, 6, t.getControlModel());
                s.bindLong(7, flag(t.isSuspensionOfControl()));
                s.bindLong(8, flag(t.isScreenLock()));
                s.bindLong(9, flag(t.isTimeScreenLock()));
                s.bindLong(10, flag(t.isDurationScreenLock()));
                s.bindLong(11, flag(t.isSuspendTime()));
                text(s, 12, t.getKeepAppName());
                s.bindLong(13, flag(t.isShowControlManagerInstall()));
                text(s, 14, t.getApplicationTablesString());
                text(s, 15, t.getMApplyApplicationTablesString());
                text(s, 16, t.getMApplyWebsiteString());
                text(s, 17, t.getUserAppTablesString());
                text(s, 18, t.getSettingsString());
                text(s, 19, t.getStrategiesString());
                return;
            }
        }
    }
}
