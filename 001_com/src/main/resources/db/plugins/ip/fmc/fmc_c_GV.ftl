<@common.fmcHandleDeclarations/>
