// Stand-in for reCAPTCHA Enterprise (not served): the service cannot be reached here, so fetching a
// client for a site key always gives a failed task with a RecaptchaException.
package com.google.android.recaptcha;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    private Recaptcha() {
    }

    @NonNull
    public static Task<RecaptchaTasksClient> fetchTaskClient(@NonNull Application application, @NonNull String siteKey) {
        return Tasks.forException(new RecaptchaException("reCAPTCHA Enterprise is not available (site key " + siteKey + ")"));
    }
}
