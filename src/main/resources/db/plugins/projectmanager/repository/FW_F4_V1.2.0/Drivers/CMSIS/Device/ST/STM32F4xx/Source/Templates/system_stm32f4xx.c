/* system_stm32f4xx.c: placeholder of a firmware library file (stand-in package) */
