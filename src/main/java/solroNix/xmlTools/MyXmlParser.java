/*
 * Loads config.xml with root element "config" and prints its title, version, role names and each
 * user's name, password and role attributes, reading nested elements through child and children.
 */
package solroNix.xmlTools;

public class MyXmlParser {

    public static void main (String[] args) {
    	
        Xml config = new Xml ("config.xml", "config");

        System.out.println ("title: "+config.child("title").content());
        
        Xml version = config.child("version");
        // With major 2 and minor 1, this prints "version: 2.1".
        System.out.println ("version: "+version.integer("major")+"."+version.integer("minor"));
        
        for (Xml role: config.child("roles").children("role")) 
            System.out.println ("role: name: "+role.string("name"));

        for (Xml user: config.child("users").children("user")) 
            System.out.println ("user: name: "+user.string("name")+", password: "+user.string("password")+", role: "+user.string("role"));
        
    }
}
