/*
 * Immutable holder of a session token and the user's e-mail, names and phone.
 * JsonParserUtils.parseSessionToken builds one from a reply, or builds an empty one when the reply
 * isn't valid JSON.
 */
package com.prisalor.fragments.reservation;

/**
 * The session and the user that the reservation backend answers with.
 */
public class ReservationDataKeeper {

  private String sessionToken;
  private String userEmail;
  private String userFirstName;
  private String userLastName;
  private String userPhone;

  /**
   * Leaves every field null, so callers see no token.
   */
  public ReservationDataKeeper() {
  }

  public ReservationDataKeeper(String sessionToken, String userEmail, String userFirstName,
      String userLastName, String userPhone) {
    this.sessionToken = sessionToken;
    this.userEmail = userEmail;
    this.userFirstName = userFirstName;
    this.userLastName = userLastName;
    this.userPhone = userPhone;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public String getUserEmail() {
    return userEmail;
  }

  public String getUserFirstName() {
    return userFirstName;
  }

  public String getUserLastName() {
    return userLastName;
  }

  public String getUserPhone() {
    return userPhone;
  }
}
