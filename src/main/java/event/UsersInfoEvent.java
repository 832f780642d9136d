/*
 * Message object carrying one users model, set by its constructor.
 */
package event;

import com.belvinex.shejiao.model.UsersModel;

public class UsersInfoEvent {
    public UsersModel users;

    public UsersInfoEvent(UsersModel users) {
        this.users = users;
    }
}
