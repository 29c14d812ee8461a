package model;

public class SettingModel {

    // answer of the settings calls: the same {response, error} envelope, nothing of it is read
    public static class Logout extends BaseModel {
    }
}
