/*
 * Binds the profile page layout. inflate builds it from a LayoutInflater and passes the root to
 * bind, which checks every required id in a fixed order and builds the binding from the views it
 * found. The result exposes image views, LinearLayout entries, text views, three plain View
 * dividers and a SwipeRefreshLayout as public final fields. A missing id makes bind throw a
 * NullPointerException naming it, rather than return a partly filled object. Six ids are required
 * by bind but kept in no field, so removing any of them from the layout still breaks binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yiqicheng.parental.R;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

/**
 * Every field is public and final, so callers read views directly; the object holds no state
 * beyond these references.
 */
public final class ProfileBinding implements ViewBinding {

    /**
     * Outermost view of the inflated layout. bind casts the incoming view to ConstraintLayout, so
     * the layout's top element must be one.
     */
    public final ConstraintLayout root;
    /**
     * contactServiceButton holds btn_contact_service and vipCard holds card_vip. A separate
     * ll_vip_card container is also required by bind but not stored, so vipCard is the card_vip
     * view and not that one.
     */
    public final ImageView contactServiceButton;
    public final LinearLayout vipCard;
    /**
     * avatar, settingsIcon and vipCardArrow hold iv_avatar, iv_settings and iv_vip_card_arrow.
     * iv_vip_card_icon is required by bind between the arrow and ll_account_security but has no
     * field.
     */
    public final ImageView avatar;
    public final ImageView settingsIcon;
    public final ImageView vipCardArrow;
    /**
     * Each LinearLayout field from accountSecurity through userActivity holds the matching ll_ id.
     * The exceptions are healthDevicePassword, parentAndroidPhone and parentIosPhone, whose ids
     * are llHealthDevicePassword, llParentAndroidPhone and llParentIosPhone.
     */
    public final LinearLayout accountSecurity;
    public final LinearLayout activitySection;
    public final LinearLayout appSettings;
    public final LinearLayout childDeviceList;
    public final LinearLayout familyMembers;
    public final LinearLayout featureVideo;
    public final LinearLayout healthDevicePassword;
    /**
     * help is ll_help only. ll_help_section, looked up right after it, is a different view that
     * bind requires but does not store, and so are ll_other_section and ll_settings_section.
     */
    public final LinearLayout help;
    public final LinearLayout onlineService;
    public final LinearLayout parentAndroidPhone;
    public final LinearLayout parentIosPhone;
    public final LinearLayout shareInvite;
    public final LinearLayout userActivity;
    /**
     * A ConstraintLayout, unlike the LinearLayout fields around it, because bind casts
     * ll_user_info to ConstraintLayout. Changing that element's class in the layout means changing
     * this type too, or the cast throws.
     */
    public final ConstraintLayout userInfo;
    /**
     * Holds the view with id swipeRefreshLayout. The scrollContent ScrollView, found just before
     * it, is required but not kept.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * childDeviceCount and childDeviceListTitle hold tv_child_device_count and
     * tv_child_device_list_title.
     */
    public final TextView childDeviceCount;
    public final TextView childDeviceListTitle;
    /**
     * contactServiceBadge and contactServiceNum come from tv_contact_service_badge and
     * tv_contact_service_num; both are TextViews, distinct from the ImageView
     * contactServiceButton.
     */
    public final TextView contactServiceBadge;
    public final TextView contactServiceNum;
    public final TextView userAccount;
    public final TextView username;
    /**
     * The four vipCard text fields map to tv_vip_card_expiry, tv_vip_card_subscription,
     * tv_vip_card_title and tv_vip_card_vip_expiry. vipCardExpiry and vipCardVipExpiry are two
     * separate views.
     */
    public final TextView vipCardExpiry;
    public final TextView vipCardSubscription;
    public final TextView vipCardTitle;
    public final TextView vipCardVipExpiry;
    /**
     * The three dividers are typed as plain View and bind assigns them without a cast. Any view
     * class at view_divider_feature_video, view_divider_health_device_password or
     * view_divider_parent_ios is therefore accepted.
     */
    public final android.view.View featureVideoDivider;
    public final android.view.View healthDevicePasswordDivider;
    public final android.view.View parentIosDivider;

    /**
     * Copies each argument into the field of the same name, without checking for null or type;
     * bind is the path that guarantees every view is non-null. With 34 parameters, many sharing
     * LinearLayout or TextView, a reordering still compiles and silently crosses fields, so
     * callers must keep this exact order.
     */
    public ProfileBinding(ConstraintLayout root, ImageView contactServiceButton, LinearLayout vipCard, ImageView avatar, ImageView settingsIcon, ImageView vipCardArrow,
        LinearLayout accountSecurity, LinearLayout activitySection, LinearLayout appSettings, LinearLayout childDeviceList, LinearLayout familyMembers,
        LinearLayout featureVideo, LinearLayout healthDevicePassword, LinearLayout help, LinearLayout onlineService, LinearLayout parentAndroidPhone,
        LinearLayout parentIosPhone, LinearLayout shareInvite, LinearLayout userActivity, ConstraintLayout userInfo, SwipeRefreshLayout swipeRefreshLayout,
        TextView childDeviceCount, TextView childDeviceListTitle, TextView contactServiceBadge, TextView contactServiceNum, TextView userAccount,
        TextView username, TextView vipCardExpiry, TextView vipCardSubscription, TextView vipCardTitle, TextView vipCardVipExpiry,
        android.view.View featureVideoDivider, android.view.View healthDevicePasswordDivider, android.view.View parentIosDivider) {
        this.root = root;
        this.contactServiceButton = contactServiceButton;
        this.vipCard = vipCard;
        this.avatar = avatar;
        this.settingsIcon = settingsIcon;
        this.vipCardArrow = vipCardArrow;
        this.accountSecurity = accountSecurity;
        this.activitySection = activitySection;
        this.appSettings = appSettings;
        this.childDeviceList = childDeviceList;
        this.familyMembers = familyMembers;
        this.featureVideo = featureVideo;
        this.healthDevicePassword = healthDevicePassword;
        this.help = help;
        this.onlineService = onlineService;
        this.parentAndroidPhone = parentAndroidPhone;
        this.parentIosPhone = parentIosPhone;
        this.shareInvite = shareInvite;
        this.userActivity = userActivity;
        this.userInfo = userInfo;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.childDeviceCount = childDeviceCount;
        this.childDeviceListTitle = childDeviceListTitle;
        this.contactServiceBadge = contactServiceBadge;
        this.contactServiceNum = contactServiceNum;
        this.userAccount = userAccount;
        this.username = username;
        this.vipCardExpiry = vipCardExpiry;
        this.vipCardSubscription = vipCardSubscription;
        this.vipCardTitle = vipCardTitle;
        this.vipCardVipExpiry = vipCardVipExpiry;
        this.featureVideoDivider = featureVideoDivider;
        this.healthDevicePasswordDivider = healthDevicePasswordDivider;
        this.parentIosDivider = parentIosDivider;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static ProfileBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with a null parent and attachToRoot false, so nothing is attached; the caller
        // must place getRoot() in its own container.
        return bind(layoutInflater.inflate(R.layout.fragment_profile_native, null, false));
    }

    /**
     * Runs 39 lookups, each nested inside the previous one's null check, so the search stops at
     * the first null. Because i is set just before each lookup, it then names the failing id for
     * the throw at the end.
     */
    public static ProfileBinding bind(View view) {
        // i holds the id being looked up, for the error message
        int i = R.id.btn_contact_service;
        // The cast comes before the null test. A view with this id but of another class therefore
        // throws ClassCastException instead of the missing-view error, and the same holds for
        // every cast lookup below.
        ImageView imageView = (ImageView) ViewFinder.findChild(R.id.btn_contact_service, view);
        if (imageView != null) {
            i = R.id.card_vip;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChild(R.id.card_vip, view);
            if (linearLayout != null) {
                i = R.id.iv_avatar;
                ImageView imageView2 = (ImageView) ViewFinder.findChild(R.id.iv_avatar, view);
                if (imageView2 != null) {
                    i = R.id.iv_settings;
                    ImageView imageView3 = (ImageView) ViewFinder.findChild(R.id.iv_settings, view);
                    if (imageView3 != null) {
                        i = R.id.iv_vip_card_arrow;
                        ImageView imageView4 = (ImageView) ViewFinder.findChild(R.id.iv_vip_card_arrow, view);
                        if (imageView4 != null) {
                            i = R.id.iv_vip_card_icon;
                            // imageView5 is only null-checked and never reaches the constructor,
                            // yet a layout without iv_vip_card_icon still makes bind throw.
                            ImageView imageView5 = (ImageView) ViewFinder.findChild(R.id.iv_vip_card_icon, view);
                            if (imageView5 != null) {
                                i = R.id.ll_account_security;
                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChild(R.id.ll_account_security, view);
                                if (linearLayout2 != null) {
                                    i = R.id.ll_activity_section;
                                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChild(R.id.ll_activity_section, view);
                                    if (linearLayout3 != null) {
                                        i = R.id.ll_app_settings;
                                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChild(R.id.ll_app_settings, view);
                                        if (linearLayout4 != null) {
                                            i = R.id.ll_child_device_list;
                                            LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChild(R.id.ll_child_device_list, view);
                                            if (linearLayout5 != null) {
                                                i = R.id.ll_family_members;
                                                LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChild(R.id.ll_family_members, view);
                                                if (linearLayout6 != null) {
                                                    i = R.id.ll_feature_video;
                                                    LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findChild(R.id.ll_feature_video, view);
                                                    if (linearLayout7 != null) {
                                                        i = R.id.llHealthDevicePassword;
                                                        // Its neighbours use snake_case ids such as
                                                        // ll_feature_video, but this entry uses
                                                        // llHealthDevicePassword. The field is named
                                                        // healthDevicePassword, so trace it in the layout by
                                                        // this id rather than by the field name.
                                                        LinearLayout linearLayout8 = (LinearLayout) ViewFinder.findChild(R.id.llHealthDevicePassword, view);
                                                        if (linearLayout8 != null) {
                                                            i = R.id.ll_help;
                                                            LinearLayout linearLayout9 = (LinearLayout) ViewFinder.findChild(R.id.ll_help, view);
                                                            if (linearLayout9 != null) {
                                                                i = R.id.ll_help_section;
                                                                // ll_help_section (linearLayout10) is required here
                                                                // and skipped in the constructor call, as are
                                                                // ll_other_section (linearLayout12) and
                                                                // ll_settings_section (linearLayout15) further down;
                                                                // so in that call, linearLayout11 directly follows
                                                                // linearLayout9.
                                                                LinearLayout linearLayout10 = (LinearLayout) ViewFinder.findChild(R.id.ll_help_section, view);
                                                                if (linearLayout10 != null) {
                                                                    i = R.id.ll_online_service;
                                                                    LinearLayout linearLayout11 = (LinearLayout) ViewFinder.findChild(R.id.ll_online_service, view);
                                                                    if (linearLayout11 != null) {
                                                                        i = R.id.ll_other_section;
                                                                        LinearLayout linearLayout12 = (LinearLayout) ViewFinder.findChild(R.id.ll_other_section, view);
                                                                        if (linearLayout12 != null) {
                                                                            i = R.id.llParentAndroidPhone;
                                                                            LinearLayout linearLayout13 = (LinearLayout) ViewFinder.findChild(R.id.llParentAndroidPhone, view);
                                                                            if (linearLayout13 != null) {
                                                                                i = R.id.llParentIosPhone;
                                                                                LinearLayout linearLayout14 = (LinearLayout) ViewFinder.findChild(R.id.llParentIosPhone, view);
                                                                                if (linearLayout14 != null) {
                                                                                    i = R.id.ll_settings_section;
                                                                                    LinearLayout linearLayout15 = (LinearLayout) ViewFinder.findChild(R.id.ll_settings_section, view);
                                                                                    if (linearLayout15 != null) {
                                                                                        i = R.id.ll_share_invite;
                                                                                        LinearLayout linearLayout16 = (LinearLayout) ViewFinder.findChild(R.id.ll_share_invite, view);
                                                                                        if (linearLayout16 != null) {
                                                                                            i = R.id.ll_user_activity;
                                                                                            LinearLayout linearLayout17 = (LinearLayout) ViewFinder.findChild(R.id.ll_user_activity, view);
                                                                                            if (linearLayout17 != null) {
                                                                                                i = R.id.ll_user_info;
                                                                                                // Cast to ConstraintLayout to match the userInfo
                                                                                                // field. If the layout used another class here, the
                                                                                                // cast would throw before the null check.
                                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChild(R.id.ll_user_info, view);
                                                                                                if (constraintLayout != null) {
                                                                                                    i = R.id.ll_vip_card;
                                                                                                    // ll_vip_card (linearLayout18) is required but not
                                                                                                    // stored; vipCard holds card_vip, the second id
                                                                                                    // looked up.
                                                                                                    LinearLayout linearLayout18 = (LinearLayout) ViewFinder.findChild(R.id.ll_vip_card, view);
                                                                                                    if (linearLayout18 != null) {
                                                                                                        i = R.id.scrollContent;
                                                                                                        // scrollContent is required here but not stored,
                                                                                                        // unlike HealthDevicePasswordBinding, which keeps
                                                                                                        // its own scrollContent in a field.
                                                                                                        ScrollView scrollView = (ScrollView) ViewFinder.findChild(R.id.scrollContent, view);
                                                                                                        if (scrollView != null) {
                                                                                                            i = R.id.swipeRefreshLayout;
                                                                                                            // Example: if this id were missing, the 25 lookups
                                                                                                            // before it would have succeeded, i would hold
                                                                                                            // R.id.swipeRefreshLayout, and the thrown message
                                                                                                            // would name it.
                                                                                                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChild(R.id.swipeRefreshLayout, view);
                                                                                                            if (swipeRefreshLayout != null) {
                                                                                                                i = R.id.tv_child_device_count;
                                                                                                                // From here to tv_vip_card_vip_expiry every lookup
                                                                                                                // is a TextView stored in the order found, so
                                                                                                                // textView through textView10 line up directly with
                                                                                                                // childDeviceCount through vipCardVipExpiry.
                                                                                                                TextView textView = (TextView) ViewFinder.findChild(R.id.tv_child_device_count, view);
                                                                                                                if (textView != null) {
                                                                                                                    i = R.id.tv_child_device_list_title;
                                                                                                                    TextView textView2 = (TextView) ViewFinder.findChild(R.id.tv_child_device_list_title, view);
                                                                                                                    if (textView2 != null) {
                                                                                                                        i = R.id.tv_contact_service_badge;
                                                                                                                        TextView textView3 = (TextView) ViewFinder.findChild(R.id.tv_contact_service_badge, view);
                                                                                                                        if (textView3 != null) {
                                                                                                                            i = R.id.tv_contact_service_num;
                                                                                                                            TextView textView4 = (TextView) ViewFinder.findChild(R.id.tv_contact_service_num, view);
                                                                                                                            if (textView4 != null) {
                                                                                                                                i = R.id.tv_user_account;
                                                                                                                                TextView textView5 = (TextView) ViewFinder.findChild(R.id.tv_user_account, view);
                                                                                                                                if (textView5 != null) {
                                                                                                                                    i = R.id.tv_username;
                                                                                                                                    TextView textView6 = (TextView) ViewFinder.findChild(R.id.tv_username, view);
                                                                                                                                    if (textView6 != null) {
                                                                                                                                        i = R.id.tv_vip_card_expiry;
                                                                                                                                        TextView textView7 = (TextView) ViewFinder.findChild(R.id.tv_vip_card_expiry, view);
                                                                                                                                        if (textView7 != null) {
                                                                                                                                            i = R.id.tv_vip_card_subscription;
                                                                                                                                            TextView textView8 = (TextView) ViewFinder.findChild(R.id.tv_vip_card_subscription, view);
                                                                                                                                            if (textView8 != null) {
                                                                                                                                                i = R.id.tv_vip_card_title;
                                                                                                                                                TextView textView9 = (TextView) ViewFinder.findChild(R.id.tv_vip_card_title, view);
                                                                                                                                                if (textView9 != null) {
                                                                                                                                                    i = R.id.tv_vip_card_vip_expiry;
                                                                                                                                                    TextView textView10 = (TextView) ViewFinder.findChild(R.id.tv_vip_card_vip_expiry, view);
                                                                                                                                                    if (textView10 != null) {
                                                                                                                                                        i = R.id.view_divider_feature_video;
                                                                                                                                                        // No cast here, so the divider accepts whatever View
                                                                                                                                                        // class the layout uses; only its presence is
                                                                                                                                                        // checked.
                                                                                                                                                        android.view.View divider = ViewFinder.findChild(R.id.view_divider_feature_video, view);
                                                                                                                                                        if (divider != null) {
                                                                                                                                                            i = R.id.view_divider_health_device_password;
                                                                                                                                                            android.view.View divider2 = ViewFinder.findChild(R.id.view_divider_health_device_password, view);
                                                                                                                                                            if (divider2 != null) {
                                                                                                                                                                i = R.id.view_divider_parent_ios;
                                                                                                                                                                // The last lookup; reaching its non-null branch
                                                                                                                                                                // means all 39 ids were found.
                                                                                                                                                                android.view.View divider3 = ViewFinder.findChild(R.id.view_divider_parent_ios, view);
                                                                                                                                                                if (divider3 != null) {
                                                                                                                                                                    // Arguments follow the constructor, not the lookup
                                                                                                                                                                    // order: imageView5, linearLayout10, linearLayout12,
                                                                                                                                                                    // linearLayout15, linearLayout18 and scrollView are
                                                                                                                                                                    // left out. For example, the 14th argument is
                                                                                                                                                                    // linearLayout9 (ll_help) and the 15th is
                                                                                                                                                                    // linearLayout11 (ll_online_service).
                                                                                                                                                                    return new ProfileBinding((ConstraintLayout) view, imageView, linearLayout, imageView2, imageView3, imageView4, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9, linearLayout11, linearLayout13, linearLayout14, linearLayout16, linearLayout17, constraintLayout, swipeRefreshLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, divider, divider2, divider3);
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nesting after a null; getResourceName expands i into
        // the full resource name. Example: if view_divider_parent_ios is missing, the 38 earlier
        // lookups passed, i was last set to that id, and the message names that divider.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
