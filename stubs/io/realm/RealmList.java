// Stands in for Realm's io.realm.RealmList: the list type of model fields; stored lists hold managed objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public void deleteAllFromRealm() {
        for (E element : new ArrayList<>(this)) ((RealmObject) element).deleteFromRealm();
        clear();
    }
}
