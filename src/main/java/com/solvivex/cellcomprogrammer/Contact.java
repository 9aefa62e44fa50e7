package com.solvivex.cellcomprogrammer;

/**
 * Plain holder for one users_data row. Its fields map to the NAME, NUMBER, ENG and ACC columns.
 */
public class Contact {

    //private variables
    int _id;
    String _name;
    String _phone_number;
    String _eng_code;
    String _acc_code;

    // Empty constructor
    public Contact(){

    }
    // constructor
    public Contact(int id, String name, String _phone_number, String eng, String acc){
        this._id = id;
        this._name = name;
        this._phone_number = _phone_number;
        this._eng_code = eng;
        this._acc_code  = acc;
    }

    // constructor
    public Contact(String name, String _phone_number, String eng, String acc){
        // This constructor leaves _id at 0. addData never writes the ID, so the database assigns
        // it on insert.
        this._name = name;
        this._phone_number = _phone_number;
        this._eng_code = eng;
        this._acc_code = acc;
    }
    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting name
    public String getName(){
        return this._name;
    }

    // setting name
    public void setName(String name){
        this._name = name;
    }

    // getting phone number
    public String getPhoneNumber(){
        return this._phone_number;
    }

    // setting phone number
    public void setPhoneNumber(String phone_number){
        this._phone_number = phone_number;
    }

    // getting e code
    public String getEngCode(){
        return this._eng_code;
    }

    // setting e code
    public void setEngCode(String eng){
        this._eng_code = eng;
    }

    // getting acc code
    public String getAccCode(){
        return this._acc_code;
    }

    // setting acc  code
    public void setAccCode(String acc){
        this._acc_code = acc;
    }
}
