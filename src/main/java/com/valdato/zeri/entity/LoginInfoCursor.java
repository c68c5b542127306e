/*
 * Writes LoginInfo objects into the ObjectBox store. put reads each field through the entity's
 * getters and pairs it with a property id that is cached from LoginInfo_ when the class loads. It
 * passes those pairs to the native cursor over three collect calls, then stores the returned ID
 * back on the object. Factory builds one of these cursors for a given transaction and native
 * cursor handle.
 */
package com.valdato.zeri.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/** Cursor for LoginInfo. */
@SuppressWarnings("unused")
public final class LoginInfoCursor extends Cursor<LoginInfo> {
  /**
   * Shared with LoginInfo_, so getId here and the metadata's getIdGetter read the ID the same way.
   */
  private static final LoginInfo_.LoginInfoIdGetter ID_GETTER = LoginInfo_.__ID_GETTER;

  /**
   * These are property ids, not ordinals: vipType is 13 and userId is 12 in LoginInfo_, so the ids
   * need not follow field order.
   */
  private final static int __ID_accessToken = LoginInfo_.accessToken.id;
  private final static int __ID_refreshToken = LoginInfo_.refreshToken.id;
  private final static int __ID_timeStamp = LoginInfo_.timeStamp.id;
  private final static int __ID_username = LoginInfo_.username.id;
  private final static int __ID_nickName = LoginInfo_.nickName.id;
  private final static int __ID_avatar = LoginInfo_.avatar.id;
  private final static int __ID_password = LoginInfo_.password.id;
  private final static int __ID_deleted = LoginInfo_.deleted.id;
  private final static int __ID_invalid = LoginInfo_.invalid.id;
  private final static int __ID_imToken = LoginInfo_.imToken.id;
  private final static int __ID_vipType = LoginInfo_.vipType.id;
  private final static int __ID_userId = LoginInfo_.userId.id;
  private final static int __ID_unionid = LoginInfo_.unionid.id;
  private final static int __ID_openid = LoginInfo_.openid.id;

  public LoginInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, LoginInfo_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(LoginInfo entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(LoginInfo entity) {
    String accessToken = entity.getAccessToken();
    // A null field gets id 0, which leaves its slot empty so nothing is written for it; every
    // nullable field below follows the same pattern.
    int __id1 = accessToken != null ? __ID_accessToken : 0;
    String refreshToken = entity.getRefreshToken();
    int __id2 = refreshToken != null ? __ID_refreshToken : 0;
    String username = entity.getUsername();
    int __id3 = username != null ? __ID_username : 0;
    String nickName = entity.getNickName();
    int __id4 = nickName != null ? __ID_nickName : 0;

    // The first of three calls opens the write with PUT_FLAG_FIRST and passes key 0. Only the last
    // call carries the entity's real ID, so the three calls must stay in this order.
    collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, accessToken, __id2, refreshToken, __id3, username, __id4, nickName);

    String avatar = entity.getAvatar();
    int __id5 = avatar != null ? __ID_avatar : 0;
    String password = entity.getPassword();
    int __id6 = password != null ? __ID_password : 0;
    String imToken = entity.getImToken();
    int __id7 = imToken != null ? __ID_imToken : 0;
    String vipType = entity.getVipType();
    int __id8 = vipType != null ? __ID_vipType : 0;

    // The middle call uses flags 0 and adds four more strings to the same pending write.
    collect400000(cursor, 0, 0, __id5, avatar, __id6, password, __id7, imToken, __id8, vipType);

    String userId = entity.getUserId();
    int __id9 = userId != null ? __ID_userId : 0;
    String unionid = entity.getUnionid();
    int __id10 = unionid != null ? __ID_unionid : 0;
    String openid = entity.getOpenid();
    int __id11 = openid != null ? __ID_openid : 0;
    Long timeStamp = entity.getTimeStamp();
    int __id12 = timeStamp != null ? __ID_timeStamp : 0;
    Integer deleted = entity.getDeleted();
    int __id13 = deleted != null ? __ID_deleted : 0;
    Integer invalid = entity.getInvalid();
    int __id14 = invalid != null ? __ID_invalid : 0;

    // The final call uses PUT_FLAG_COMPLETE. It sends three strings, an empty byte-array pair,
    // then timeStamp, deleted and invalid. Each ternary unboxes only when its id is non-zero, so a
    // null Long or Integer never throws NullPointerException. The trailing zero pairs fill slots
    // this entity does not use.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
        __id9, userId, __id10, unionid, __id11,
        openid, 0, null, __id12, __id12 != 0 ? timeStamp : 0, __id13,
        __id13 != 0 ? deleted : 0, __id14, __id14 != 0 ? invalid : 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0);
    // An object put with id 0 receives its newly assigned ID here, so callers can read it from the
    // object after put.
    entity.setId(__assignedId);

    return __assignedId;
  }

  /**
   * Reached through LoginInfo_.__CURSOR_FACTORY; it wraps the given transaction and native handle
   * in a LoginInfoCursor.
   */
  static final class Factory implements CursorFactory<LoginInfo> {
    @Override
    public Cursor<LoginInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new LoginInfoCursor(tx, cursor, boxStore);
    }
  }
}
