// Stand-in for the Huawei AnyOffice SDK's texts, in English.
package com.huawei.anyoffice.sdk.ui;

public class SDKStrings {
    private static final SDKStrings INSTANCE = new SDKStrings();

    public static SDKStrings getInstance() {
        return INSTANCE;
    }

    public String get_anyoffice_common_confirm() {
        return "Confirm";
    }

    public String get_anyoffie_dialog_nomal_ok() {
        return "OK";
    }

    public String get_anyoffie_dialog_nomal_cancel() {
        return "Cancel";
    }

    public String get_anyoffice_compress_password() {
        return "Enter the archive's password";
    }

    public String get_anyoffice_compress_passworderror() {
        return "Wrong password, please try again";
    }

    public String get_anyoffice_doc_null_info() {
        return "The archive is empty or can't be read";
    }

    public String get_anyoffice_doc_supply_info() {
        return "An archive inside an archive can't be opened";
    }

    public String get_anyoffice_sdk_raropen() {
        return "This file can't be read from the archive";
    }

    public String get_not_support_encrypt_zip() {
        return "Encrypted ZIP files can't be viewed";
    }
}
