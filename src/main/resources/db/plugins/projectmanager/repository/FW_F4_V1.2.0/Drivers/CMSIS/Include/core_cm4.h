/* core_cm4.h: placeholder of a firmware library file (stand-in package) */
