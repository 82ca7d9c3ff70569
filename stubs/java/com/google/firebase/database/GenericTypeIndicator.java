// Stand-in for Firebase Realtime Database's GenericTypeIndicator: a type token that callers subclass.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
