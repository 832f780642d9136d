// Stand-in for OkDownload (com.liulishuo.okdownload, not served here): only the members this app calls.
package com.liulishuo.okdownload.core.cause;

public enum ResumeFailedCause {
    INFO_DIRTY
}
