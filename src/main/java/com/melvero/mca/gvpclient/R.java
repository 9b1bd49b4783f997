package com.melvero.mca.gvpclient;

/**
 * 
 * Class containing resources ID. This class is also generated from main project resources...
 *
 */
public final class R {

	//##################################################################
	//#                         Class string                           #
	//##################################################################
    public static final class string {
		public static final int app_name = 0x7f060000;

		// Error internal
        public static final int error_internal_error = 0x7f060001;
		public static final int error_session_expired = 0x7f060002;
		public static final int error_no_session = 0x7f060003;
        public static final int error_input_parameter = 0x7f060004;
		public static final int error_no_token  = 0x7f060005;

        private string() { }
    }

    //##################################################################
  	//#                     Class drawable                             #
  	//##################################################################
    public static final class drawable {
        public static final int ic_launcher = 0x7f020023;
        private drawable() { }
    }

    //##################################################################
    //#                       Class style                              #  
    //##################################################################
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
        private style() { }
    }

	private R( ) { }
}
